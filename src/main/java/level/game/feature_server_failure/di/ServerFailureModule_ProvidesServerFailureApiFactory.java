/*
 * Supplies the ServerFailureApiService by calling
 * ServerFailureModule.INSTANCE.providesServerFailureApi. That method takes no inputs, so the
 * factory holds no providers and is shared as a single instance.
 */
package level.game.feature_server_failure.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_server_failure.data.ServerFailureApiService;

public final class ServerFailureModule_ProvidesServerFailureApiFactory implements Factory<ServerFailureApiService> {
  @Override
  public ServerFailureApiService get() {
    return providesServerFailureApi();
  }

  public static ServerFailureModule_ProvidesServerFailureApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServerFailureApiService providesServerFailureApi() {
    // Each call goes to the module again, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ServerFailureModule.INSTANCE.providesServerFailureApi());
  }

  private static final class InstanceHolder {
    private static final ServerFailureModule_ProvidesServerFailureApiFactory INSTANCE = new ServerFailureModule_ProvidesServerFailureApiFactory();
  }
}
