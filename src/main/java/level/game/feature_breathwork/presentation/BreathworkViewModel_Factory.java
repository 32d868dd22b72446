/*
 * Creates BreathworkViewModel instances by resolving seven dependencies through Providers and
 * handing them straight to the view model's constructor. The factory is built once via create()
 * with the seven providers. Each get() then asks every provider for a value and calls newInstance,
 * which adds no checks of its own. Nothing is cached, so two get() calls produce two distinct view
 * models.
 */
package level.game.feature_breathwork.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_breathwork.domain.BreathworkRepo;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.DndModeChecker;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class BreathworkViewModel_Factory implements Factory<BreathworkViewModel> {
  /**
   * Each field is read once per get(), so whether view models share a dependency depends on how
   * its provider is scoped, not on this class.
   */
  private final Provider<BreathworkRepo> breathworkRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  public BreathworkViewModel_Factory(Provider<BreathworkRepo> breathworkRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DownloadHelper> downloadHelperProvider) {
    // The constructor only stores the providers and calls none of them, so building the factory
    // resolves no dependency.
    this.breathworkRepoProvider = breathworkRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.downloadHelperProvider = downloadHelperProvider;
  }

  @Override
  public BreathworkViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor order,
    // from the repository to the download helper; a provider that throws stops creation before
    // later providers run.
    return newInstance(breathworkRepoProvider.get(), jwtBuilderProvider.get(), activityFavoriteUseCaseProvider.get(), dndModeCheckerProvider.get(), urlShareHelperProvider.get(), userDataRepositoryProvider.get(), downloadHelperProvider.get());
  }

  public static BreathworkViewModel_Factory create(
      Provider<BreathworkRepo> breathworkRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DownloadHelper> downloadHelperProvider) {
    return new BreathworkViewModel_Factory(breathworkRepoProvider, jwtBuilderProvider, activityFavoriteUseCaseProvider, dndModeCheckerProvider, urlShareHelperProvider, userDataRepositoryProvider, downloadHelperProvider);
  }

  /**
   * Callers that already hold the seven objects can use this directly. Unlike the module
   * factories, the result is not null-checked, because a constructor call can never yield null.
   */
  public static BreathworkViewModel newInstance(BreathworkRepo breathworkRepo,
      JwtBuilder jwtBuilder, ActivityFavoriteUseCase activityFavoriteUseCase,
      DndModeChecker dndModeChecker, UrlShareHelper urlShareHelper,
      UserDataRepository userDataRepository, DownloadHelper downloadHelper) {
    // Parameter order here must mirror the BreathworkViewModel constructor.
    return new BreathworkViewModel(breathworkRepo, jwtBuilder, activityFavoriteUseCase, dndModeChecker, urlShareHelper, userDataRepository, downloadHelper);
  }
}
