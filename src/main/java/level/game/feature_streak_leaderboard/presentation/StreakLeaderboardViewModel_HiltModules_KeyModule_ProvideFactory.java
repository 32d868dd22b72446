/*
 * Wraps StreakLeaderboardViewModel_HiltModules.KeyModule.provide() in a Dagger Factory<Boolean>.
 * get() boxes the primitive result, and create() returns the single instance held by
 * InstanceHolder.
 */
package level.game.feature_streak_leaderboard.presentation;

import dagger.internal.Factory;

public final class StreakLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StreakLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StreakLeaderboardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StreakLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreakLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
