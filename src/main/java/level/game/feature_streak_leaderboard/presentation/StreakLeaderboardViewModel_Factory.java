/*
 * Constructs StreakLeaderboardViewModel instances from five dependencies: a JwtBuilder, a
 * StreakLeaderboardRepo, a UserStreakRepo, a UserDataRepository and an EventHelper. The factory
 * stores one Provider per dependency. get() asks each provider for a value and hands all five to
 * newInstance, which calls the constructor. create and the public constructor assemble the factory
 * in the same way.
 */
package level.game.feature_streak_leaderboard.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.UserStreakRepo;

public final class StreakLeaderboardViewModel_Factory implements Factory<StreakLeaderboardViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<StreakLeaderboardRepo> streakLeaderboardRepoProvider;

  private final Provider<UserStreakRepo> userStreakRepoProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public StreakLeaderboardViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<StreakLeaderboardRepo> streakLeaderboardRepoProvider,
      Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.streakLeaderboardRepoProvider = streakLeaderboardRepoProvider;
    this.userStreakRepoProvider = userStreakRepoProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  /**
   * The providers are read in constructor-argument order, and a new view model is built on every
   * call. Whether each dependency is new or shared depends on how its Provider was bound, not on
   * this factory.
   */
  @Override
  public StreakLeaderboardViewModel get() {
    return newInstance(jwtBuilderProvider.get(), streakLeaderboardRepoProvider.get(), userStreakRepoProvider.get(), userDataRepositoryProvider.get(), eventHelperProvider.get());
  }

  public static StreakLeaderboardViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<StreakLeaderboardRepo> streakLeaderboardRepoProvider,
      Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new StreakLeaderboardViewModel_Factory(jwtBuilderProvider, streakLeaderboardRepoProvider, userStreakRepoProvider, userDataRepositoryProvider, eventHelperProvider);
  }

  /**
   * The argument order must match the StreakLeaderboardViewModel constructor exactly, because
   * every value is passed straight through. The method makes no null checks, so a null argument
   * reaches the constructor as is.
   */
  public static StreakLeaderboardViewModel newInstance(JwtBuilder jwtBuilder,
      StreakLeaderboardRepo streakLeaderboardRepo, UserStreakRepo userStreakRepo,
      UserDataRepository userDataRepository, EventHelper eventHelper) {
    return new StreakLeaderboardViewModel(jwtBuilder, streakLeaderboardRepo, userStreakRepo, userDataRepository, eventHelper);
  }
}
