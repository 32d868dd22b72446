/*
 * Creates AndroidDownloadManager objects from an offline repository and an Android Context, both
 * taken from providers on each get() call. create() wraps the two providers, and newInstance()
 * skips them when the caller already holds both values.
 */
package level.game.level_core.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.room.domain.CommonOfflineRepo;

public final class AndroidDownloadManager_Factory implements Factory<AndroidDownloadManager> {
  private final Provider<CommonOfflineRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public AndroidDownloadManager_Factory(Provider<CommonOfflineRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidDownloadManager get() {
    // The repository provider is asked before the context provider, matching the constructor's
    // parameter order.
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static AndroidDownloadManager_Factory create(Provider<CommonOfflineRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new AndroidDownloadManager_Factory(repoProvider, contextProvider);
  }

  public static AndroidDownloadManager newInstance(CommonOfflineRepo repo, Context context) {
    return new AndroidDownloadManager(repo, context);
  }
}
