/*
 * Supplies an ApplyCouponRepo by passing a service and a response handler, both taken from
 * providers, to PaymentsModule.INSTANCE.providesApplyCouponRepo. get resolves the values, and the
 * static method rejects a null result from the module.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_payments.data.ApplyCouponService;
import level.game.feature_payments.domain.ApplyCouponRepo;
import level.game.level_core.networking.ResponseHandler;

public final class PaymentsModule_ProvidesApplyCouponRepoFactory implements Factory<ApplyCouponRepo> {
  private final Provider<ApplyCouponService> applyCouponServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public PaymentsModule_ProvidesApplyCouponRepoFactory(
      Provider<ApplyCouponService> applyCouponServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.applyCouponServiceProvider = applyCouponServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public ApplyCouponRepo get() {
    // Resolves the service before the handler, the reverse of the order used by
    // ApplyCouponRepoImpl_Factory. This matters only if either provider has side effects.
    return providesApplyCouponRepo(applyCouponServiceProvider.get(), responseHandlerProvider.get());
  }

  public static PaymentsModule_ProvidesApplyCouponRepoFactory create(
      Provider<ApplyCouponService> applyCouponServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new PaymentsModule_ProvidesApplyCouponRepoFactory(applyCouponServiceProvider, responseHandlerProvider);
  }

  public static ApplyCouponRepo providesApplyCouponRepo(ApplyCouponService applyCouponService,
      ResponseHandler responseHandler) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so get
    // never yields null through this path.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesApplyCouponRepo(applyCouponService, responseHandler));
  }
}
