/*
 * Provides IapDataRepo by passing an IAP API service, a response handler and a common API service
 * to IapModule.INSTANCE.providesIapRepo. The three providers are kept from construction and read
 * on every get(). The static providesIapRepo makes the module call and the null check, so it also
 * works without providers.
 */
package level.game.feature_iap.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_iap.data.IapApiService;
import level.game.feature_iap.domain.IapDataRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class IapModule_ProvidesIapRepoFactory implements Factory<IapDataRepo> {
  private final Provider<IapApiService> iapApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public IapModule_ProvidesIapRepoFactory(Provider<IapApiService> iapApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.iapApiServiceProvider = iapApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public IapDataRepo get() {
    // The argument order is IAP service, response handler, then common service. The HistoryRepo
    // factories put the common service second instead.
    return providesIapRepo(iapApiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static IapModule_ProvidesIapRepoFactory create(
      Provider<IapApiService> iapApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new IapModule_ProvidesIapRepoFactory(iapApiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  public static IapDataRepo providesIapRepo(IapApiService iapApiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides turns a null repository into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(IapModule.INSTANCE.providesIapRepo(iapApiService, responseHandler, newCommonApiService));
  }
}
