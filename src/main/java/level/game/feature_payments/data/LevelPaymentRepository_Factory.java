/*
 * Creates LevelPaymentRepository objects through the class constructor. Eight collaborators are
 * held as providers: three payment API services, a shared NewCommonApiService, a response handler,
 * a revenue mapper, a user data repository and a payment processor. create and the constructor
 * only store these providers. get resolves each one in declaration order and passes the results to
 * newInstance, which forwards them positionally to the repository constructor.
 */
package level.game.feature_payments.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.networking.ResponseHandler;

public final class LevelPaymentRepository_Factory implements Factory<LevelPaymentRepository> {
  private final Provider<PaymentApiService> paymentApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  /**
   * Supplies the UserDataRepository that becomes the constructor's userDataPreferences argument.
   * The field name differs from the type, but the value is the same object.
   */
  private final Provider<UserDataRepository> userDataPreferencesProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<CommonPaymentApiService> commonPaymentApiServiceProvider;

  private final Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider;

  private final Provider<PaymentProcessor> paymentProcessorProvider;

  /**
   * Only stores the providers. Each of the eight parameters has a distinct type, so a misordered
   * argument fails to compile instead of wiring the wrong service.
   */
  public LevelPaymentRepository_Factory(Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UserDataRepository> userDataPreferencesProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<CommonPaymentApiService> commonPaymentApiServiceProvider,
      Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider,
      Provider<PaymentProcessor> paymentProcessorProvider) {
    this.paymentApiServiceProvider = paymentApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.userDataPreferencesProvider = userDataPreferencesProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.commonPaymentApiServiceProvider = commonPaymentApiServiceProvider;
    this.newCommonPaymentApiServiceProvider = newCommonPaymentApiServiceProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
  }

  @Override
  public LevelPaymentRepository get() {
    // Calls each provider exactly once per get, in the order shown, and builds a new repository
    // each time. If any provider throws, the constructor is never reached.
    return newInstance(paymentApiServiceProvider.get(), responseHandlerProvider.get(), revenueMapperProvider.get(), userDataPreferencesProvider.get(), newCommonApiServiceProvider.get(), commonPaymentApiServiceProvider.get(), newCommonPaymentApiServiceProvider.get(), paymentProcessorProvider.get());
  }

  /**
   * A static alternative to the constructor with the same parameter order and the same result.
   */
  public static LevelPaymentRepository_Factory create(
      Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UserDataRepository> userDataPreferencesProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<CommonPaymentApiService> commonPaymentApiServiceProvider,
      Provider<NewCommonPaymentApiService> newCommonPaymentApiServiceProvider,
      Provider<PaymentProcessor> paymentProcessorProvider) {
    return new LevelPaymentRepository_Factory(paymentApiServiceProvider, responseHandlerProvider, revenueMapperProvider, userDataPreferencesProvider, newCommonApiServiceProvider, commonPaymentApiServiceProvider, newCommonPaymentApiServiceProvider, paymentProcessorProvider);
  }

  /**
   * Builds the repository from values the caller already holds. Nothing is null-checked here, so a
   * null argument goes straight to the constructor.
   */
  public static LevelPaymentRepository newInstance(PaymentApiService paymentApiService,
      ResponseHandler responseHandler, RevenueMapper revenueMapper,
      UserDataRepository userDataPreferences, NewCommonApiService newCommonApiService,
      CommonPaymentApiService commonPaymentApiService,
      NewCommonPaymentApiService newCommonPaymentApiService, PaymentProcessor paymentProcessor) {
    return new LevelPaymentRepository(paymentApiService, responseHandler, revenueMapper, userDataPreferences, newCommonApiService, commonPaymentApiService, newCommonPaymentApiService, paymentProcessor);
  }
}
