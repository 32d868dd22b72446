/*
 * Supplies a LevelPaymentRepository through PaymentsModule.INSTANCE.providesPaymentRepository
 * instead of calling the repository constructor directly. The eight collaborators are the same
 * types that LevelPaymentRepository_Factory takes, held as providers. get resolves every provider
 * and hands the values to the static method, which calls the module and rejects a null result. The
 * provider order here differs from the constructor-based factory: NewCommonApiService comes third,
 * ahead of the revenue mapper and the user data repository.
 */
package level.game.feature_payments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_payments.data.CommonPaymentApiService;
import level.game.feature_payments.data.LevelPaymentRepository;
import level.game.feature_payments.data.NewCommonPaymentApiService;
import level.game.feature_payments.data.PaymentApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.networking.ResponseHandler;

/**
 * Its type parameter is the concrete LevelPaymentRepository, not an interface, so a consumer of
 * this factory receives the repository class itself.
 */
public final class PaymentsModule_ProvidesPaymentRepositoryFactory implements Factory<LevelPaymentRepository> {
  private final Provider<PaymentApiService> paymentApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<CommonPaymentApiService> commonPaymentApiServiceProvider;

  private final Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider;

  private final Provider<PaymentProcessor> paymentProcessorProvider;

  /**
   * Only stores the providers. All eight parameter types differ, so passing them in the wrong
   * order is a compile error, not a silent miswiring.
   */
  public PaymentsModule_ProvidesPaymentRepositoryFactory(
      Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CommonPaymentApiService> commonPaymentApiServiceProvider,
      Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider,
      Provider<PaymentProcessor> paymentProcessorProvider) {
    this.paymentApiServiceProvider = paymentApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.commonPaymentApiServiceProvider = commonPaymentApiServiceProvider;
    this.newCommonPaymentApiServiceProvider = newCommonPaymentApiServiceProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
  }

  @Override
  public LevelPaymentRepository get() {
    // Calls each provider once per get, in field order, then calls the module. Whether a fresh
    // repository comes back each time is up to the module method, not this factory. A provider
    // that throws aborts the call before the module is reached.
    return providesPaymentRepository(paymentApiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get(), revenueMapperProvider.get(), userDataRepositoryProvider.get(), commonPaymentApiServiceProvider.get(), newCommonPaymentApiServiceProvider.get(), paymentProcessorProvider.get());
  }

  /**
   * A static route to the constructor, taking the same parameters in the same order.
   */
  public static PaymentsModule_ProvidesPaymentRepositoryFactory create(
      Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CommonPaymentApiService> commonPaymentApiServiceProvider,
      Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider,
      Provider<PaymentProcessor> paymentProcessorProvider) {
    return new PaymentsModule_ProvidesPaymentRepositoryFactory(paymentApiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider, revenueMapperProvider, userDataRepositoryProvider, commonPaymentApiServiceProvider, newCommonPaymentApiServiceProvider, paymentProcessorProvider);
  }

  /**
   * Usable without providers when all eight values are already at hand. The arguments go to the
   * module unchecked, and only the result is null-checked.
   */
  public static LevelPaymentRepository providesPaymentRepository(
      PaymentApiService paymentApiService, ResponseHandler responseHandler,
      NewCommonApiService newCommonApiService, RevenueMapper revenueMapper,
      UserDataRepository userDataRepository,
      CommonPaymentApiService commonPaymentApiService,
      NewCommonPaymentApiService newCommonPaymentApiService, PaymentProcessor paymentProcessor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null repository from this factory.
    return Preconditions.checkNotNullFromProvides(PaymentsModule.INSTANCE.providesPaymentRepository(paymentApiService, responseHandler, newCommonApiService, revenueMapper, userDataRepository, commonPaymentApiService, newCommonPaymentApiService, paymentProcessor));
  }
}
