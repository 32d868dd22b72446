/*
 * Assembles ReferralRepository from a ResponseHandler and two API services, NewCommonApiService
 * and ReferralApiService. On each get() the three providers are resolved once, in that order, and
 * passed to the constructor, producing a new repository. newInstance() does the same with values
 * supplied by the caller, and create() builds a factory around the providers.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.networking.ResponseHandler;

public final class ReferralRepository_Factory implements Factory<ReferralRepository> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ReferralApiService> referralApiServiceProvider;

  public ReferralRepository_Factory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReferralApiService> referralApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.referralApiServiceProvider = referralApiServiceProvider;
  }

  @Override
  public ReferralRepository get() {
    return newInstance(responseHandlerProvider.get(), newCommonApiServiceProvider.get(), referralApiServiceProvider.get());
  }

  public static ReferralRepository_Factory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReferralApiService> referralApiServiceProvider) {
    return new ReferralRepository_Factory(responseHandlerProvider, newCommonApiServiceProvider, referralApiServiceProvider);
  }

  /**
   * Arguments follow constructor order: the response handler first, then the common service, then
   * the referral service.
   */
  public static ReferralRepository newInstance(ResponseHandler responseHandler,
      NewCommonApiService newCommonApiService, ReferralApiService referralApiService) {
    return new ReferralRepository(responseHandler, newCommonApiService, referralApiService);
  }
}
