/*
 * Builds UpdateOfflineActivityWorker, whose Context and WorkerParameters arrive only when the
 * worker is requested, so get takes them as arguments instead of reading them from providers. Only
 * the CommonOfflineRepo comes from a stored provider, resolved once per get call.
 */
package level.game.level_core.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import level.game.level_core.room.domain.CommonOfflineRepo;

public final class UpdateOfflineActivityWorker_Factory {
  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  public UpdateOfflineActivityWorker_Factory(
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
  }

  public UpdateOfflineActivityWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, commonOfflineRepoProvider.get());
  }

  public static UpdateOfflineActivityWorker_Factory create(
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    return new UpdateOfflineActivityWorker_Factory(commonOfflineRepoProvider);
  }

  /**
   * The argument order must match the worker's constructor: context, params, then the repository.
   */
  public static UpdateOfflineActivityWorker newInstance(Context context, WorkerParameters params,
      CommonOfflineRepo commonOfflineRepo) {
    return new UpdateOfflineActivityWorker(context, params, commonOfflineRepo);
  }
}
