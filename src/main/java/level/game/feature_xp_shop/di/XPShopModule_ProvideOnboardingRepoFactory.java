/*
 * Supplies an XPShopRepository by calling XPShopModule.INSTANCE.provideOnboardingRepo with an
 * XPShopAPIService and a ResponseHandler taken from providers. The providers are stored
 * unresolved. Each get() resolves both and passes them to the static provideOnboardingRepo, which
 * makes the module call.
 */
package level.game.feature_xp_shop.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_xp_shop.data.XPShopAPIService;
import level.game.feature_xp_shop.domain.XPShopRepository;
import level.game.level_core.networking.ResponseHandler;

public final class XPShopModule_ProvideOnboardingRepoFactory implements Factory<XPShopRepository> {
  private final Provider<XPShopAPIService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public XPShopModule_ProvideOnboardingRepoFactory(
      Provider<XPShopAPIService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public XPShopRepository get() {
    // Both providers are read again on every call; whether the same repository comes back depends
    // on the module method and the providers, not on this factory.
    return provideOnboardingRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static XPShopModule_ProvideOnboardingRepoFactory create(
      Provider<XPShopAPIService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new XPShopModule_ProvideOnboardingRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static XPShopRepository provideOnboardingRepo(XPShopAPIService apiService,
      ResponseHandler responseHandler) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(XPShopModule.INSTANCE.provideOnboardingRepo(apiService, responseHandler));
  }
}
