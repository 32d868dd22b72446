/*
 * Supplies a PurchaseHandler for Dagger by resolving a PaymentProcessor and a RevenueMapper from
 * their providers and passing them to FreeTrialModule.providesPaymentHandler. Resolution is
 * deferred until get(), and a null return from the module is rejected before it reaches callers.
 */
package level.game.feature_free_trial.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_free_trial.data.PurchaseHandler;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.RevenueMapper;

public final class FreeTrialModule_ProvidesPaymentHandlerFactory implements Factory<PurchaseHandler> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  public FreeTrialModule_ProvidesPaymentHandlerFactory(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<RevenueMapper> revenueMapperProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.revenueMapperProvider = revenueMapperProvider;
  }

  @Override
  public PurchaseHandler get() {
    // Providers are read on each call and this factory caches nothing, so the handler returned
    // depends only on what the module does with them.
    return providesPaymentHandler(paymentProcessorProvider.get(), revenueMapperProvider.get());
  }

  public static FreeTrialModule_ProvidesPaymentHandlerFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<RevenueMapper> revenueMapperProvider) {
    return new FreeTrialModule_ProvidesPaymentHandlerFactory(paymentProcessorProvider, revenueMapperProvider);
  }

  public static PurchaseHandler providesPaymentHandler(PaymentProcessor paymentProcessor,
      RevenueMapper revenueMapper) {
    // checkNotNullFromProvides throws NullPointerException on a null handler instead of letting it
    // be injected.
    return Preconditions.checkNotNullFromProvides(FreeTrialModule.INSTANCE.providesPaymentHandler(paymentProcessor, revenueMapper));
  }
}
