/*
 * Creates a DownloadsViewModel with the CommonOfflineRepo taken from its provider on each get(),
 * so every call yields a new view model, while the repo it receives is whatever the provider
 * returns.
 */
package level.game.feature_downloads.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.room.domain.CommonOfflineRepo;

public final class DownloadsViewModel_Factory implements Factory<DownloadsViewModel> {
  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  public DownloadsViewModel_Factory(Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
  }

  @Override
  public DownloadsViewModel get() {
    return newInstance(commonOfflineRepoProvider.get());
  }

  public static DownloadsViewModel_Factory create(
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    return new DownloadsViewModel_Factory(commonOfflineRepoProvider);
  }

  /**
   * Static path for callers that already hold a repo and need no provider.
   */
  public static DownloadsViewModel newInstance(CommonOfflineRepo commonOfflineRepo) {
    return new DownloadsViewModel(commonOfflineRepo);
  }
}
