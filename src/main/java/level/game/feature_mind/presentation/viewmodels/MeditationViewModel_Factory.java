/*
 * Builds MeditationViewModel objects for Dagger from ten Providers that are captured at
 * construction. A caller can build the factory with create or the constructor and then call get.
 * get pulls one value from each Provider in field order and forwards them to newInstance. A caller
 * can also call newInstance directly with dependencies it already holds. The factory keeps no
 * state besides the final Provider references, so one factory can serve any number of get calls.
 */
package level.game.feature_mind.presentation.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_mind.use_cases.GetMeditationData;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.DndModeChecker;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class MeditationViewModel_Factory implements Factory<MeditationViewModel> {
  /**
   * Each Provider field is read only inside get, and the factory never caches what the Providers
   * return.
   */
  private final Provider<GetMeditationData> getMeditationDataProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<StoreOnboardingTagsUseCase> storeOnboardingTagsUseCaseProvider;

  private final Provider<SeriesNotificaitonScheduler> schedulerProvider;

  /**
   * Stores the Providers without calling them, so nothing is resolved until get runs. A null
   * Provider is not checked here; it only fails when get dereferences it.
   */
  public MeditationViewModel_Factory(Provider<GetMeditationData> getMeditationDataProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider,
      Provider<StoreOnboardingTagsUseCase> storeOnboardingTagsUseCaseProvider,
      Provider<SeriesNotificaitonScheduler> schedulerProvider) {
    this.getMeditationDataProvider = getMeditationDataProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.storeOnboardingTagsUseCaseProvider = storeOnboardingTagsUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Every call asks all ten Providers again, so whether two view models share a dependency depends
   * on each Provider's own binding. An exception from any Provider.get stops construction before
   * the view model exists.
   */
  @Override
  public MeditationViewModel get() {
    return newInstance(getMeditationDataProvider.get(), activityFavoriteUseCaseProvider.get(), downloadHelperProvider.get(), dndModeCheckerProvider.get(), userDataRepositoryProvider.get(), preferencesManagerProvider.get(), urlShareHelperProvider.get(), eventHelperProvider.get(), storeOnboardingTagsUseCaseProvider.get(), schedulerProvider.get());
  }

  /**
   * Does the same as the constructor. Unlike the holder-based create of the parameterless
   * factories, it returns a new factory on each call.
   */
  public static MeditationViewModel_Factory create(
      Provider<GetMeditationData> getMeditationDataProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider,
      Provider<StoreOnboardingTagsUseCase> storeOnboardingTagsUseCaseProvider,
      Provider<SeriesNotificaitonScheduler> schedulerProvider) {
    return new MeditationViewModel_Factory(getMeditationDataProvider, activityFavoriteUseCaseProvider, downloadHelperProvider, dndModeCheckerProvider, userDataRepositoryProvider, preferencesManagerProvider, urlShareHelperProvider, eventHelperProvider, storeOnboardingTagsUseCaseProvider, schedulerProvider);
  }

  /**
   * Passes its arguments by position to the MeditationViewModel constructor. The ten parameter
   * types are all distinct, so a reordering on either side fails to compile rather than silently
   * swapping dependencies. The value from preferencesManagerProvider arrives here as
   * dataPreferencesHelper.
   */
  public static MeditationViewModel newInstance(GetMeditationData getMeditationData,
      ActivityFavoriteUseCase activityFavoriteUseCase, DownloadHelper downloadHelper,
      DndModeChecker dndModeChecker, UserDataRepository userDataRepository,
      DataPreferencesManager dataPreferencesHelper, UrlShareHelper urlShareHelper,
      EventHelper eventHelper, StoreOnboardingTagsUseCase storeOnboardingTagsUseCase,
      SeriesNotificaitonScheduler seriesNotificaitonScheduler) {
    return new MeditationViewModel(getMeditationData, activityFavoriteUseCase, downloadHelper, dndModeChecker, userDataRepository, dataPreferencesHelper, urlShareHelper, eventHelper, storeOnboardingTagsUseCase, seriesNotificaitonScheduler);
  }
}
