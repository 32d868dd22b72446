/*
 * Supplies the boolean from TodayViewModel_HiltModules.KeyModule.provide() through a stateless
 * Factory whose single instance is shared.
 */
package level.game.feature_today.presentation.viewmodels;

import dagger.internal.Factory;

public final class TodayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TodayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same INSTANCE on every call; the holder class is initialized only on its first
    // access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TodayViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TodayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TodayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
