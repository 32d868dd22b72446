/*
 * Supplies the PerformanceRepository binding by taking an API service and a response handler from
 * their providers and passing them to PerformanceModule.INSTANCE.providePerformanceRepo. create
 * only stores the two providers. get resolves both of them on every call, so each call asks the
 * module for a repository again.
 */
package level.game.feature_performance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_performance.data.PerformanceAPIService;
import level.game.feature_performance.domain.PerformanceRepository;
import level.game.level_core.networking.ResponseHandler;

public final class PerformanceModule_ProvidePerformanceRepoFactory implements Factory<PerformanceRepository> {
  private final Provider<PerformanceAPIService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public PerformanceModule_ProvidePerformanceRepoFactory(
      Provider<PerformanceAPIService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public PerformanceRepository get() {
    return providePerformanceRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static PerformanceModule_ProvidePerformanceRepoFactory create(
      Provider<PerformanceAPIService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new PerformanceModule_ProvidePerformanceRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static PerformanceRepository providePerformanceRepo(PerformanceAPIService apiService,
      ResponseHandler responseHandler) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // missing repository therefore fails here, where the binding is resolved, and not later at the
    // point of use.
    return Preconditions.checkNotNullFromProvides(PerformanceModule.INSTANCE.providePerformanceRepo(apiService, responseHandler));
  }
}
