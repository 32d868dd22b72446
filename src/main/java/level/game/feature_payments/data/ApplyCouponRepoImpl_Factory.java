/*
 * Creates ApplyCouponRepoImpl objects from a ResponseHandler and an ApplyCouponService supplied
 * through providers. get resolves both values and passes them to newInstance, which calls the
 * constructor.
 */
package level.game.feature_payments.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.networking.ResponseHandler;

public final class ApplyCouponRepoImpl_Factory implements Factory<ApplyCouponRepoImpl> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<ApplyCouponService> applyCouponServiceProvider;

  public ApplyCouponRepoImpl_Factory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<ApplyCouponService> applyCouponServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.applyCouponServiceProvider = applyCouponServiceProvider;
  }

  @Override
  public ApplyCouponRepoImpl get() {
    // The handler is resolved before the service, and every call yields a new repository object.
    return newInstance(responseHandlerProvider.get(), applyCouponServiceProvider.get());
  }

  public static ApplyCouponRepoImpl_Factory create(Provider<ResponseHandler> responseHandlerProvider,
      Provider<ApplyCouponService> applyCouponServiceProvider) {
    return new ApplyCouponRepoImpl_Factory(responseHandlerProvider, applyCouponServiceProvider);
  }

  /**
   * Builds the repository directly from ready values, with no null check on either argument.
   */
  public static ApplyCouponRepoImpl newInstance(ResponseHandler responseHandler,
      ApplyCouponService applyCouponService) {
    return new ApplyCouponRepoImpl(responseHandler, applyCouponService);
  }
}
