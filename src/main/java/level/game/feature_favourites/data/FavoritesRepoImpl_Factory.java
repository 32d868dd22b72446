/*
 * Builds a FavoritesRepoImpl from a FavoritesApiService and a ResponseHandler, each pulled fresh
 * from its provider when get() runs. create and the constructor only store the two providers, so
 * no dependency is resolved until the first get().
 */
package level.game.feature_favourites.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.networking.ResponseHandler;

public final class FavoritesRepoImpl_Factory implements Factory<FavoritesRepoImpl> {
  private final Provider<FavoritesApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public FavoritesRepoImpl_Factory(Provider<FavoritesApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public FavoritesRepoImpl get() {
    return newInstance(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static FavoritesRepoImpl_Factory create(Provider<FavoritesApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new FavoritesRepoImpl_Factory(apiServiceProvider, responseHandlerProvider);
  }

  public static FavoritesRepoImpl newInstance(FavoritesApiService apiService,
      ResponseHandler responseHandler) {
    // The argument order follows the FavoritesRepoImpl constructor, with the API service first and
    // the response handler second.
    return new FavoritesRepoImpl(apiService, responseHandler);
  }
}
