/*
 * Gives out the NewCommonPaymentApiService built by PaymentsModule.INSTANCE. With nothing to
 * inject, a single stateless factory object serves all callers.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_payments.data.NewCommonPaymentApiService;

public final class PaymentsModule_ProvidesNewCommonPaymentServiceFactory implements Factory<NewCommonPaymentApiService> {
  @Override
  public NewCommonPaymentApiService get() {
    return providesNewCommonPaymentService();
  }

  public static PaymentsModule_ProvidesNewCommonPaymentServiceFactory create() {
    // The shared instance is created lazily, when InstanceHolder is first loaded. Repeated create
    // calls return that same object.
    return InstanceHolder.INSTANCE;
  }

  public static NewCommonPaymentApiService providesNewCommonPaymentService() {
    // Each call asks the module again, and a null result ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesNewCommonPaymentService());
  }

  private static final class InstanceHolder {
    private static final PaymentsModule_ProvidesNewCommonPaymentServiceFactory INSTANCE = new PaymentsModule_ProvidesNewCommonPaymentServiceFactory();
  }
}
