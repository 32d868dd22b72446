/*
 * Wires DownloadHelper from three providers: a Downloader, the user data repository and the
 * offline repository. get() asks each of them once, in that order, and passes the results to the
 * constructor. newInstance() does the same with values the caller supplies, and each create() call
 * wraps the three providers in a new factory.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.domain.Downloader;
import level.game.level_core.room.domain.CommonOfflineRepo;

public final class DownloadHelper_Factory implements Factory<DownloadHelper> {
  private final Provider<Downloader> downloaderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  public DownloadHelper_Factory(Provider<Downloader> downloaderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    this.downloaderProvider = downloaderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
  }

  @Override
  public DownloadHelper get() {
    // Every call makes a new DownloadHelper. Whether its three dependencies are shared depends on
    // their providers.
    return newInstance(downloaderProvider.get(), userDataRepositoryProvider.get(), commonOfflineRepoProvider.get());
  }

  public static DownloadHelper_Factory create(Provider<Downloader> downloaderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    return new DownloadHelper_Factory(downloaderProvider, userDataRepositoryProvider, commonOfflineRepoProvider);
  }

  public static DownloadHelper newInstance(Downloader downloader,
      UserDataRepository userDataRepository, CommonOfflineRepo commonOfflineRepo) {
    return new DownloadHelper(downloader, userDataRepository, commonOfflineRepo);
  }
}
