/*
 * Supplies IapApiService through IapModule.INSTANCE.providesIapApiService(), which takes no
 * arguments. The factory therefore has no fields, and one shared instance from the lazy holder
 * serves every create() call.
 */
package level.game.feature_iap.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_iap.data.IapApiService;

public final class IapModule_ProvidesIapApiServiceFactory implements Factory<IapApiService> {
  @Override
  public IapApiService get() {
    return providesIapApiService();
  }

  public static IapModule_ProvidesIapApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IapApiService providesIapApiService() {
    // A null result from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(IapModule.INSTANCE.providesIapApiService());
  }

  private static final class InstanceHolder {
    private static final IapModule_ProvidesIapApiServiceFactory INSTANCE = new IapModule_ProvidesIapApiServiceFactory();
  }
}
