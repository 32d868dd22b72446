/*
 * Supplies the Boolean returned by AffirmationViewModel_HiltModules.KeyModule.provide(), and get()
 * boxes the primitive that provide() returns. The stateless factory is shared through a lazily
 * initialised holder.
 */
package level.game.feature_affirmation.presentation;

import dagger.internal.Factory;

public final class AffirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AffirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AffirmationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AffirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AffirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
