/*
 * Obtains a PaymentApiService from PaymentsModule.INSTANCE. No inputs are needed, so the factory
 * holds no state and one shared object is reused.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_payments.data.PaymentApiService;

public final class PaymentsModule_ProvidesPaymentApiServiceFactory implements Factory<PaymentApiService> {
  @Override
  public PaymentApiService get() {
    return providesPaymentApiService();
  }

  public static PaymentsModule_ProvidesPaymentApiServiceFactory create() {
    // Always returns the one instance held by InstanceHolder, which is created on first access.
    return InstanceHolder.INSTANCE;
  }

  public static PaymentApiService providesPaymentApiService() {
    // The module is asked on every call, and a null return raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesPaymentApiService());
  }

  private static final class InstanceHolder {
    private static final PaymentsModule_ProvidesPaymentApiServiceFactory INSTANCE = new PaymentsModule_ProvidesPaymentApiServiceFactory();
  }
}
