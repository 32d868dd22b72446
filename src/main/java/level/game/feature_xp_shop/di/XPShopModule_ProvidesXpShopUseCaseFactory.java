/*
 * Supplies an XpShopUseCase from the no-argument XPShopModule.INSTANCE.providesXpShopUseCase().
 * Having no dependencies, the factory keeps no fields, and create() hands out a single shared
 * instance.
 */
package level.game.feature_xp_shop.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_xp_shop.domain.XpShopUseCase;

public final class XPShopModule_ProvidesXpShopUseCaseFactory implements Factory<XpShopUseCase> {
  @Override
  public XpShopUseCase get() {
    return providesXpShopUseCase();
  }

  public static XPShopModule_ProvidesXpShopUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XpShopUseCase providesXpShopUseCase() {
    // The module is called anew on each get(), and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(XPShopModule.INSTANCE.providesXpShopUseCase());
  }

  private static final class InstanceHolder {
    private static final XPShopModule_ProvidesXpShopUseCaseFactory INSTANCE = new XPShopModule_ProvidesXpShopUseCaseFactory();
  }
}
