/*
 * Supplies a CommonPaymentApiService from PaymentsModule.INSTANCE with no inputs, so the factory
 * keeps no fields and one shared instance is reused.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_payments.data.CommonPaymentApiService;

public final class PaymentsModule_ProvidesCommonPaymentApiServiceFactory implements Factory<CommonPaymentApiService> {
  @Override
  public CommonPaymentApiService get() {
    return providesCommonPaymentApiService();
  }

  public static PaymentsModule_ProvidesCommonPaymentApiServiceFactory create() {
    // The JVM initializes the holder class once, on first access, which gives every caller the
    // same factory.
    return InstanceHolder.INSTANCE;
  }

  public static CommonPaymentApiService providesCommonPaymentApiService() {
    // Calls the module on every invocation and throws a NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesCommonPaymentApiService());
  }

  private static final class InstanceHolder {
    private static final PaymentsModule_ProvidesCommonPaymentApiServiceFactory INSTANCE = new PaymentsModule_ProvidesCommonPaymentApiServiceFactory();
  }
}
