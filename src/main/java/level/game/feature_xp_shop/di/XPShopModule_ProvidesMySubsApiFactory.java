/*
 * Supplies the XPShopAPIService returned by the no-argument
 * XPShopModule.INSTANCE.providesMySubsApi(), through one shared, stateless factory reached by
 * create().
 */
package level.game.feature_xp_shop.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_xp_shop.data.XPShopAPIService;

public final class XPShopModule_ProvidesMySubsApiFactory implements Factory<XPShopAPIService> {
  @Override
  public XPShopAPIService get() {
    return providesMySubsApi();
  }

  public static XPShopModule_ProvidesMySubsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XPShopAPIService providesMySubsApi() {
    // The module is called on every get(), and a null result is rejected with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(XPShopModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final XPShopModule_ProvidesMySubsApiFactory INSTANCE = new XPShopModule_ProvidesMySubsApiFactory();
  }
}
