/*
 * Supplies a fixed Boolean for Dagger by delegating to
 * HallOfFameViewModel_HiltModules.KeyModule.provide(). The factory holds no state, so one shared
 * instance serves every caller.
 */
package level.game.feature_hall_of_fame.presentation;

import dagger.internal.Factory;

public final class HallOfFameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HallOfFameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HallOfFameViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom builds the singleton lazily, only when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final HallOfFameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HallOfFameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
