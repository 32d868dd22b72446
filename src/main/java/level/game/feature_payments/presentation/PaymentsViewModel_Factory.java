/*
 * Builds PaymentsViewModel instances for Dagger from seven providers, one for each constructor
 * argument. create and the constructor only store the providers. Each get call pulls one value
 * from every provider and passes all seven to newInstance, which calls the PaymentsViewModel
 * constructor with the arguments in the same order. newInstance can also be called directly when
 * the dependencies are already at hand. The stored providers are the only state the factory keeps
 * between calls.
 */
package level.game.feature_payments.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_payments.data.LevelPaymentRepository;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.UserDataRepository;

public final class PaymentsViewModel_Factory implements Factory<PaymentsViewModel> {
  /**
   * Providers are held instead of resolved values, so each get call asks for its dependencies
   * again. Whether that returns a new or a shared object depends on how each binding was set up.
   */
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<LevelPaymentRepository> levelPaymentRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  private final Provider<LevelContext> levelContextProvider;

  public PaymentsViewModel_Factory(Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelPaymentRepository> levelPaymentRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.levelPaymentRepositoryProvider = levelPaymentRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // Each provider is called exactly once per build, left to right. Building two view models
    // therefore makes fourteen provider calls, and a provider that creates objects hands a fresh
    // one to each view model.
    return newInstance(paymentProcessorProvider.get(), jwtBuilderProvider.get(), levelPaymentRepositoryProvider.get(), userDataRepositoryProvider.get(), savedStateHandleProvider.get(), preferencesManagerProvider.get(), levelContextProvider.get());
  }

  public static PaymentsViewModel_Factory create(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelPaymentRepository> levelPaymentRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    // No provider is called here, so nothing is resolved until get runs.
    return new PaymentsViewModel_Factory(paymentProcessorProvider, jwtBuilderProvider, levelPaymentRepositoryProvider, userDataRepositoryProvider, savedStateHandleProvider, preferencesManagerProvider, levelContextProvider);
  }

  public static PaymentsViewModel newInstance(PaymentProcessor paymentProcessor,
      JwtBuilder jwtBuilder, LevelPaymentRepository levelPaymentRepository,
      UserDataRepository userDataRepository, SavedStateHandle savedStateHandle,
      DataPreferencesManager preferencesManager, LevelContext levelContext) {
    // The arguments pass straight through without checks, so a null dependency reaches the
    // constructor as it is.
    return new PaymentsViewModel(paymentProcessor, jwtBuilder, levelPaymentRepository, userDataRepository, savedStateHandle, preferencesManager, levelContext);
  }
}
