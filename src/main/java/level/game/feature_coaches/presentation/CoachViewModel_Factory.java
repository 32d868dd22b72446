/*
 * Creates CoachViewModel instances from seven dependencies supplied through Providers. create()
 * wires the providers once. Each get() then resolves every provider and calls newInstance, which
 * passes the values unchanged to the view model's constructor. No instance is cached, so two get()
 * calls give two distinct view models.
 */
package level.game.feature_coaches.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_coaches.domain.CoachRepo;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class CoachViewModel_Factory implements Factory<CoachViewModel> {
  /**
   * Each provider is read once per get(); whether view models share a dependency depends on that
   * provider's scope, not on this class.
   */
  private final Provider<CoachRepo> coachRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  public CoachViewModel_Factory(Provider<CoachRepo> coachRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    // The constructor only stores the providers and calls none of them, so building the factory
    // resolves no dependency.
    this.coachRepoProvider = coachRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.seriesNotificaitonSchedulerProvider = seriesNotificaitonSchedulerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public CoachViewModel get() {
    // Java evaluates arguments left to right, so the providers run in constructor order, from the
    // repository to the share helper; if one throws, later ones are not queried and no view model
    // is built.
    return newInstance(coachRepoProvider.get(), jwtBuilderProvider.get(), seriesNotificaitonSchedulerProvider.get(), userDataRepositoryProvider.get(), downloadHelperProvider.get(), activityFavoriteUseCaseProvider.get(), urlShareHelperProvider.get());
  }

  public static CoachViewModel_Factory create(Provider<CoachRepo> coachRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    return new CoachViewModel_Factory(coachRepoProvider, jwtBuilderProvider, seriesNotificaitonSchedulerProvider, userDataRepositoryProvider, downloadHelperProvider, activityFavoriteUseCaseProvider, urlShareHelperProvider);
  }

  /**
   * Callers that already hold the seven objects can use this directly; the result is not
   * null-checked, because a constructor call can never yield null.
   */
  public static CoachViewModel newInstance(CoachRepo coachRepo, JwtBuilder jwtBuilder,
      SeriesNotificaitonScheduler seriesNotificaitonScheduler,
      UserDataRepository userDataRepository, DownloadHelper downloadHelper,
      ActivityFavoriteUseCase activityFavoriteUseCase, UrlShareHelper urlShareHelper) {
    // Parameter order must mirror the CoachViewModel constructor, with the scheduler third and the
    // share helper last.
    return new CoachViewModel(coachRepo, jwtBuilder, seriesNotificaitonScheduler, userDataRepository, downloadHelper, activityFavoriteUseCase, urlShareHelper);
  }
}
