/*
 * Returns the Boolean from JourneyViewModel_HiltModules.KeyModule.provide() through both get() and
 * the static provide(), and create() hands back one shared factory.
 */
package level.game.feature_journey.presentation;

import dagger.internal.Factory;

public final class JourneyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JourneyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JourneyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation of this holder builds INSTANCE once, on first use.
   */
  private static final class InstanceHolder {
    private static final JourneyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JourneyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
