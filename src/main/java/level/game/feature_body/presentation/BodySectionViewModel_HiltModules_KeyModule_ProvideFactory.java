/*
 * Exposes the Boolean from BodySectionViewModel_HiltModules.KeyModule.provide() as a Factory,
 * boxing it in get(). The stateless factory is shared as one lazily created instance held in
 * InstanceHolder.
 */
package level.game.feature_body.presentation;

import dagger.internal.Factory;

public final class BodySectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BodySectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BodySectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BodySectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BodySectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
