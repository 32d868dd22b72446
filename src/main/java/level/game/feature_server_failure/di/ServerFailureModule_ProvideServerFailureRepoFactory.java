/*
 * Supplies a ServerFailureRepo on each get() by resolving a ServerFailureApiService and a
 * ResponseHandler from their providers. It passes them to
 * ServerFailureModule.INSTANCE.provideServerFailureRepo. create stores the two providers, and
 * provideServerFailureRepo can be called directly with instances.
 */
package level.game.feature_server_failure.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_server_failure.data.ServerFailureApiService;
import level.game.feature_server_failure.domain.ServerFailureRepo;
import level.game.level_core.networking.ResponseHandler;

public final class ServerFailureModule_ProvideServerFailureRepoFactory implements Factory<ServerFailureRepo> {
  private final Provider<ServerFailureApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public ServerFailureModule_ProvideServerFailureRepoFactory(
      Provider<ServerFailureApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public ServerFailureRepo get() {
    // The api service is resolved before the response handler, matching the parameter order of the
    // module method.
    return provideServerFailureRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static ServerFailureModule_ProvideServerFailureRepoFactory create(
      Provider<ServerFailureApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new ServerFailureModule_ProvideServerFailureRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static ServerFailureRepo provideServerFailureRepo(ServerFailureApiService apiService,
      ResponseHandler responseHandler) {
    // checkNotNullFromProvides turns a null returned by the module into a NullPointerException, so
    // the repository handed out is never null.
    return Preconditions.checkNotNullFromProvides(ServerFailureModule.INSTANCE.provideServerFailureRepo(apiService, responseHandler));
  }
}
