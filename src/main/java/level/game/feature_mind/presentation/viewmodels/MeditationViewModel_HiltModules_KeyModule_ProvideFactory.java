/*
 * Returns the Boolean from MeditationViewModel_HiltModules.KeyModule.provide through a Dagger
 * Factory. get autoboxes the primitive that the static provide returns. create always returns the
 * one instance that the nested holder class builds lazily.
 */
package level.game.feature_mind.presentation.viewmodels;

import dagger.internal.Factory;

public final class MeditationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MeditationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MeditationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MeditationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeditationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
