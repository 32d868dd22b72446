/*
 * Wraps FreeTrialViewModel_HiltModules.KeyModule.provide(), which always returns true, as a
 * Boolean Dagger factory behind one lazily built shared instance.
 */
package level.game.feature_free_trial.presentation.viewmodel;

import dagger.internal.Factory;

public final class FreeTrialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FreeTrialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FreeTrialViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class initialization creates the singleton on the first create() call and only once.
   */
  private static final class InstanceHolder {
    private static final FreeTrialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FreeTrialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
