/*
 * Supplies a Boolean to Dagger by delegating to
 * BreathworkViewModel_HiltModules.KeyModule.provide(); create() always returns the one instance
 * held in InstanceHolder.
 */
package level.game.feature_breathwork.presentation;

import dagger.internal.Factory;

public final class BreathworkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive from provide() is autoboxed to fit Factory<Boolean>.
    return provide();
  }

  public static BreathworkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BreathworkViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BreathworkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BreathworkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
