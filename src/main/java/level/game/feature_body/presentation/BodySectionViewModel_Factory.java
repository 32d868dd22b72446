/*
 * Creates BodySectionViewModel instances from ten dependencies: the GetAllWorkoutsUseCase, the
 * BodyRepo, a JwtBuilder, the ActivityFavoriteUseCase, a DownloadHelper, the DndModeChecker, a
 * UrlShareHelper, an EventHelper, a DataPreferencesManager and a UserDataRepository. Each
 * dependency sits behind its own Provider, captured once by create() or the constructor and
 * resolved only when get() runs. get() forwards the resolved objects to newInstance, which calls
 * the view model constructor directly. Every call therefore yields a new view model, and no null
 * check is applied because a constructor call cannot return null.
 */
package level.game.feature_body.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_body.domain.BodyRepo;
import level.game.feature_body.use_cases.GetAllWorkoutsUseCase;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.DndModeChecker;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class BodySectionViewModel_Factory implements Factory<BodySectionViewModel> {
  private final Provider<GetAllWorkoutsUseCase> getAllWorkoutsUseCaseProvider;

  private final Provider<BodyRepo> bodyRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> favoriteUseCaseProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  /**
   * Named dndModeEnablerProvider, though it supplies a DndModeChecker that lands in newInstance's
   * dndModeChecker parameter.
   */
  private final Provider<DndModeChecker> dndModeEnablerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  /**
   * Supplies a UserDataRepository despite its preferences-manager name, and it becomes the last
   * constructor argument.
   */
  private final Provider<UserDataRepository> userPreferencesManagerProvider;

  public BodySectionViewModel_Factory(
      Provider<GetAllWorkoutsUseCase> getAllWorkoutsUseCaseProvider,
      Provider<BodyRepo> bodyRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> favoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<DndModeChecker> dndModeEnablerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<UserDataRepository> userPreferencesManagerProvider) {
    this.getAllWorkoutsUseCaseProvider = getAllWorkoutsUseCaseProvider;
    this.bodyRepoProvider = bodyRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.favoriteUseCaseProvider = favoriteUseCaseProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.dndModeEnablerProvider = dndModeEnablerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.userPreferencesManagerProvider = userPreferencesManagerProvider;
  }

  @Override
  public BodySectionViewModel get() {
    // Every provider is queried on each call, so a later view model may receive different
    // instances from an earlier one, depending on what each provider returns.
    return newInstance(getAllWorkoutsUseCaseProvider.get(), bodyRepoProvider.get(), jwtBuilderProvider.get(), favoriteUseCaseProvider.get(), downloadHelperProvider.get(), dndModeEnablerProvider.get(), urlShareHelperProvider.get(), eventHelperProvider.get(), preferencesManagerProvider.get(), userPreferencesManagerProvider.get());
  }

  /**
   * Only stores the providers and resolves nothing until get() runs, so wiring the graph does not
   * build any of the ten dependencies.
   */
  public static BodySectionViewModel_Factory create(
      Provider<GetAllWorkoutsUseCase> getAllWorkoutsUseCaseProvider,
      Provider<BodyRepo> bodyRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> favoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<DndModeChecker> dndModeEnablerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<UserDataRepository> userPreferencesManagerProvider) {
    return new BodySectionViewModel_Factory(getAllWorkoutsUseCaseProvider, bodyRepoProvider, jwtBuilderProvider, favoriteUseCaseProvider, downloadHelperProvider, dndModeEnablerProvider, urlShareHelperProvider, eventHelperProvider, preferencesManagerProvider, userPreferencesManagerProvider);
  }

  /**
   * Lets callers that already hold the ten objects skip the providers. The argument order must
   * stay aligned with BodySectionViewModel's constructor.
   */
  public static BodySectionViewModel newInstance(GetAllWorkoutsUseCase getAllWorkoutsUseCase,
      BodyRepo bodyRepo, JwtBuilder jwtBuilder, ActivityFavoriteUseCase favoriteUseCase,
      DownloadHelper downloadHelper, DndModeChecker dndModeChecker, UrlShareHelper urlShareHelper,
      EventHelper eventHelper, DataPreferencesManager preferencesManager,
      UserDataRepository userPreferencesManager) {
    return new BodySectionViewModel(getAllWorkoutsUseCase, bodyRepo, jwtBuilder, favoriteUseCase, downloadHelper, dndModeChecker, urlShareHelper, eventHelper, preferencesManager, userPreferencesManager);
  }
}
