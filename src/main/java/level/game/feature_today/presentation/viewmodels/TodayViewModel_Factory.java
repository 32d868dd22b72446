/*
 * Builds TodayViewModel objects for dependency injection from nine Provider handles held in final
 * fields. The constructor and create() only store the providers and call none of them. Each get()
 * then calls every provider's get() once and passes the results to newInstance, which invokes the
 * TodayViewModel constructor. newInstance can also be called directly with ready-made
 * dependencies, which skips the providers entirely.
 */
package level.game.feature_today.presentation.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_today.data.TodayRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.room.domain.AppLaunchedTracker;

/**
 * Holds no state besides the provider fields, so one factory can serve many get() calls, and each
 * call yields a distinct TodayViewModel object.
 */
public final class TodayViewModel_Factory implements Factory<TodayViewModel> {
  private final Provider<TodayRepository> todayRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DataPreferencesManager> preferencesDataRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<AppLaunchedTracker> appLaunchedTrackerProvider;

  /**
   * Only stores the providers and resolves nothing here, so a dependency that cannot be built
   * fails later, at get(), not when the factory is made.
   */
  public TodayViewModel_Factory(Provider<TodayRepository> todayRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> preferencesDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider) {
    this.todayRepoProvider = todayRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.preferencesDataRepositoryProvider = preferencesDataRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.appLaunchedTrackerProvider = appLaunchedTrackerProvider;
  }

  @Override
  public TodayViewModel get() {
    // All nine providers are queried again on every call, in the order todayRepo, jwtBuilder,
    // userDataRepository, preferences, eventHelper, savedStateHandle, revenueMapper,
    // urlShareHelper, appLaunchedTracker, which must match newInstance's parameter list.
    return newInstance(todayRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get(), preferencesDataRepositoryProvider.get(), eventHelperProvider.get(), savedStateHandleProvider.get(), revenueMapperProvider.get(), urlShareHelperProvider.get(), appLaunchedTrackerProvider.get());
  }

  /**
   * Static twin of the constructor; it builds a new factory on each call rather than caching one.
   */
  public static TodayViewModel_Factory create(Provider<TodayRepository> todayRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> preferencesDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider) {
    return new TodayViewModel_Factory(todayRepoProvider, jwtBuilderProvider, userDataRepositoryProvider, preferencesDataRepositoryProvider, eventHelperProvider, savedStateHandleProvider, revenueMapperProvider, urlShareHelperProvider, appLaunchedTrackerProvider);
  }

  public static TodayViewModel newInstance(TodayRepository todayRepo, JwtBuilder jwtBuilder,
      UserDataRepository userDataRepository, DataPreferencesManager preferencesManager,
      EventHelper eventHelper, SavedStateHandle savedStateHandle, RevenueMapper revenueMapper,
      UrlShareHelper urlShareHelper, AppLaunchedTracker appLaunchedTracker) {
    // Passes its arguments through unchanged, with no null checks of its own, unlike the
    // module-backed factories that wrap results in checkNotNullFromProvides.
    return new TodayViewModel(todayRepo, jwtBuilder, userDataRepository, preferencesManager, eventHelper, savedStateHandle, revenueMapper, urlShareHelper, appLaunchedTracker);
  }
}
