/*
 * Builds PerformanceViewModel instances for Dagger from eight providers: preferences, a JWT
 * builder, the streak, user data, offers and profile repositories, an event helper and the
 * performance repository. create and the constructor only record the providers. Each get call
 * resolves all eight in turn and hands them to newInstance, which forwards them to the constructor
 * in the same order. newInstance can be used on its own when the dependencies already exist.
 */
package level.game.feature_performance.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_performance.domain.PerformanceRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.UserOffersRepo;
import level.game.level_core.domain.UserProfileRepo;
import level.game.level_core.domain.UserStreakRepo;

public final class PerformanceViewModel_Factory implements Factory<PerformanceViewModel> {
  /**
   * There is one provider per constructor parameter. Each stays unresolved until get, so every
   * view model receives whatever each binding yields at the moment it is built.
   */
  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserStreakRepo> userStreakRepoProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UserOffersRepo> userOffersRepoProvider;

  private final Provider<UserProfileRepo> userProfileRepoProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<PerformanceRepository> performanceRepositoryProvider;

  /**
   * The constructor does no checks. A null provider only shows up as a NullPointerException when
   * get calls it.
   */
  public PerformanceViewModel_Factory(
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserOffersRepo> userOffersRepoProvider,
      Provider<UserProfileRepo> userProfileRepoProvider, Provider<EventHelper> eventHelperProvider,
      Provider<PerformanceRepository> performanceRepositoryProvider) {
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userStreakRepoProvider = userStreakRepoProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userOffersRepoProvider = userOffersRepoProvider;
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.performanceRepositoryProvider = performanceRepositoryProvider;
  }

  @Override
  public PerformanceViewModel get() {
    // The providers are called in parameter order, once each per build. Building two view models
    // calls each of the eight providers twice, sixteen calls in all.
    return newInstance(dataPreferencesManagerProvider.get(), jwtBuilderProvider.get(), userStreakRepoProvider.get(), userDataRepositoryProvider.get(), userOffersRepoProvider.get(), userProfileRepoProvider.get(), eventHelperProvider.get(), performanceRepositoryProvider.get());
  }

  public static PerformanceViewModel_Factory create(
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserOffersRepo> userOffersRepoProvider,
      Provider<UserProfileRepo> userProfileRepoProvider, Provider<EventHelper> eventHelperProvider,
      Provider<PerformanceRepository> performanceRepositoryProvider) {
    // This is equivalent to the public constructor, and no provider is called here.
    return new PerformanceViewModel_Factory(dataPreferencesManagerProvider, jwtBuilderProvider, userStreakRepoProvider, userDataRepositoryProvider, userOffersRepoProvider, userProfileRepoProvider, eventHelperProvider, performanceRepositoryProvider);
  }

  public static PerformanceViewModel newInstance(DataPreferencesManager dataPreferencesManager,
      JwtBuilder jwtBuilder, UserStreakRepo userStreakRepo,
      UserDataRepository userDataRepository, UserOffersRepo userOffersRepo,
      UserProfileRepo userProfileRepo, EventHelper eventHelper,
      PerformanceRepository performanceRepository) {
    // The eight arguments pass straight through without checks, so a null dependency reaches the
    // PerformanceViewModel constructor as it is.
    return new PerformanceViewModel(dataPreferencesManager, jwtBuilder, userStreakRepo, userDataRepository, userOffersRepo, userProfileRepo, eventHelper, performanceRepository);
  }
}
