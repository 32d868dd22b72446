/*
 * Hands out the ApplyCouponService made by PaymentsModule.INSTANCE. No inputs are needed, so one
 * stateless factory object serves every caller.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_payments.data.ApplyCouponService;

public final class PaymentsModule_ProvidesApplyCouponServiceFactory implements Factory<ApplyCouponService> {
  @Override
  public ApplyCouponService get() {
    return providesApplyCouponService();
  }

  public static PaymentsModule_ProvidesApplyCouponServiceFactory create() {
    // Returns the shared factory instead of creating a new one. The holder class, and with it the
    // instance, is initialized on first use.
    return InstanceHolder.INSTANCE;
  }

  public static ApplyCouponService providesApplyCouponService() {
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesApplyCouponService());
  }

  private static final class InstanceHolder {
    private static final PaymentsModule_ProvidesApplyCouponServiceFactory INSTANCE = new PaymentsModule_ProvidesApplyCouponServiceFactory();
  }
}
