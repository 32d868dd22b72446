/*
 * Exposes the StreakLeaderboardApiService built by StreakLeaderboardModule.providesMySubsApi() as
 * a Dagger Factory that takes no inputs. A single factory instance is shared through the holder
 * class.
 */
package level.game.feature_streak_leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_streak_leaderboard.data.StreakLeaderboardApiService;

public final class StreakLeaderboardModule_ProvidesMySubsApiFactory implements Factory<StreakLeaderboardApiService> {
  @Override
  public StreakLeaderboardApiService get() {
    return providesMySubsApi();
  }

  public static StreakLeaderboardModule_ProvidesMySubsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No caching happens here: each call asks the module again, and a null result becomes a
   * NullPointerException.
   */
  public static StreakLeaderboardApiService providesMySubsApi() {
    return Preconditions.checkNotNullFromProvides(StreakLeaderboardModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final StreakLeaderboardModule_ProvidesMySubsApiFactory INSTANCE = new StreakLeaderboardModule_ProvidesMySubsApiFactory();
  }
}
