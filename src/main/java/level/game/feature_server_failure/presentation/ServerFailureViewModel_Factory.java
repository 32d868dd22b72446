/*
 * Creates ServerFailureViewModel instances for Dagger. get() resolves a JwtBuilder and a
 * ServerFailureRepo from the stored providers and passes them through newInstance to the
 * constructor.
 */
package level.game.feature_server_failure.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_server_failure.domain.ServerFailureRepo;
import level.game.level_core.data.JwtBuilder;

public final class ServerFailureViewModel_Factory implements Factory<ServerFailureViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ServerFailureRepo> serverFailureRepoProvider;

  public ServerFailureViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ServerFailureRepo> serverFailureRepoProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.serverFailureRepoProvider = serverFailureRepoProvider;
  }

  @Override
  public ServerFailureViewModel get() {
    // Providers are asked on every call, so each view model is a new object. Its dependencies
    // follow the providers' own binding.
    return newInstance(jwtBuilderProvider.get(), serverFailureRepoProvider.get());
  }

  public static ServerFailureViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ServerFailureRepo> serverFailureRepoProvider) {
    return new ServerFailureViewModel_Factory(jwtBuilderProvider, serverFailureRepoProvider);
  }

  public static ServerFailureViewModel newInstance(JwtBuilder jwtBuilder,
      ServerFailureRepo serverFailureRepo) {
    return new ServerFailureViewModel(jwtBuilder, serverFailureRepo);
  }
}
