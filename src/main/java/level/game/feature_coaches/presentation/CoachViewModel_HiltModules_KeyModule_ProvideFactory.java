/*
 * Supplies a Boolean to Dagger by delegating to CoachViewModel_HiltModules.KeyModule.provide();
 * create() always returns the one instance held in InstanceHolder.
 */
package level.game.feature_coaches.presentation;

import dagger.internal.Factory;

public final class CoachViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive from provide() is autoboxed to fit Factory<Boolean>.
    return provide();
  }

  public static CoachViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoachViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CoachViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoachViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
