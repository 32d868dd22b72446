/*
 * Wraps IapModule.INSTANCE.providesIapPaymentsHelper as a Dagger factory. The single
 * PaymentProcessor provider is stored at construction, and on each get() its value is passed to
 * the module method to produce IapPayments.
 */
package level.game.feature_iap.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_iap.domain.IapPayments;
import level.game.level_core.data.PaymentProcessor;

public final class IapModule_ProvidesIapPaymentsHelperFactory implements Factory<IapPayments> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  public IapModule_ProvidesIapPaymentsHelperFactory(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
  }

  @Override
  public IapPayments get() {
    return providesIapPaymentsHelper(paymentProcessorProvider.get());
  }

  public static IapModule_ProvidesIapPaymentsHelperFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    return new IapModule_ProvidesIapPaymentsHelperFactory(paymentProcessorProvider);
  }

  public static IapPayments providesIapPaymentsHelper(PaymentProcessor paymentProcessor) {
    // The result is null-checked, so a null from the module throws a NullPointerException instead
    // of being returned.
    return Preconditions.checkNotNullFromProvides(IapModule.INSTANCE.providesIapPaymentsHelper(paymentProcessor));
  }
}
