/*
 * Assembles HistoryViewModel for Dagger from six dependencies: a history repository, a JWT
 * builder, a download helper, an ActivityFavoriteUseCase, a URL share helper and a user data
 * repository. Each dependency sits behind its own provider, which the constructor captures once
 * and every get() reads. get() resolves all six and passes them through newInstance, whose
 * parameter order mirrors the view model constructor.
 */
package level.game.feature_history.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_history.data.HistoryRepo;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<HistoryRepo> historyRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * The providers are only stored here. Resolving them eagerly would build the repository and
   * helpers before any view model is requested.
   */
  public HistoryViewModel_Factory(Provider<HistoryRepo> historyRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.historyRepoProvider = historyRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Arguments are evaluated left to right, so the history repository is resolved before the
    // other five dependencies.
    return newInstance(historyRepoProvider.get(), jwtBuilderProvider.get(), downloadHelperProvider.get(), activityFavoriteUseCaseProvider.get(), urlShareHelperProvider.get(), userDataRepositoryProvider.get());
  }

  /**
   * create and the constructor take the same six providers in the same order.
   */
  public static HistoryViewModel_Factory create(Provider<HistoryRepo> historyRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new HistoryViewModel_Factory(historyRepoProvider, jwtBuilderProvider, downloadHelperProvider, activityFavoriteUseCaseProvider, urlShareHelperProvider, userDataRepositoryProvider);
  }

  /**
   * Callers that already hold all six instances can build the view model here without going
   * through providers; the repository parameter is named repo.
   */
  public static HistoryViewModel newInstance(HistoryRepo repo, JwtBuilder jwtBuilder,
      DownloadHelper downloadHelper, ActivityFavoriteUseCase activityFavoriteUseCase,
      UrlShareHelper urlShareHelper, UserDataRepository userDataRepository) {
    return new HistoryViewModel(repo, jwtBuilder, downloadHelper, activityFavoriteUseCase, urlShareHelper, userDataRepository);
  }
}
