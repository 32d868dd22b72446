/*
 * Exposes the boolean from XPShopViewModel_HiltModules.KeyModule.provide() as a Dagger factory.
 * get() and the static provide() both delegate there, and create() always returns one shared
 * instance.
 */
package level.game.feature_xp_shop.presentation;

import dagger.internal.Factory;

public final class XPShopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static XPShopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return XPShopViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class creates the shared factory only when create() first touches it.
     */
    private static final XPShopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new XPShopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
