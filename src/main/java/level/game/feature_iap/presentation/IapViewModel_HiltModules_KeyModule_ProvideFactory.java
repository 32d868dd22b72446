/*
 * Supplies the Boolean returned by IapViewModel_HiltModules.KeyModule.provide() through both get()
 * and the static provide(), and create() always returns one shared instance.
 */
package level.game.feature_iap.presentation;

import dagger.internal.Factory;

public final class IapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's class initialisation creates INSTANCE once, the first time create() touches it.
   */
  private static final class InstanceHolder {
    private static final IapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
