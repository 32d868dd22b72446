/*
 * Wraps StepsViewModel_HiltModules.KeyModule.provide() in a Dagger Factory<Boolean>. get() boxes
 * the primitive result, and create() hands out one shared factory kept in the nested holder class.
 */
package level.game.feature_steps_counter.presentation;

import dagger.internal.Factory;

public final class StepsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StepsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StepsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialised only when create() first reads INSTANCE, so JVM class initialisation
   * yields a single factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final StepsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StepsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
