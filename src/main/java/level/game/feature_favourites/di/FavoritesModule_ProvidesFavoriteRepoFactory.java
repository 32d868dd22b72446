/*
 * Builds a FavoritesRepo for Dagger by taking a FavoritesApiService and a ResponseHandler from
 * their providers and handing them to FavoritesModule.providesFavoriteRepo. Nothing is resolved
 * until get() runs, and the module's result is null-checked before it is returned.
 */
package level.game.feature_favourites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_favourites.data.FavoritesApiService;
import level.game.feature_favourites.data.FavoritesRepo;
import level.game.level_core.networking.ResponseHandler;

public final class FavoritesModule_ProvidesFavoriteRepoFactory implements Factory<FavoritesRepo> {
  private final Provider<FavoritesApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public FavoritesModule_ProvidesFavoriteRepoFactory(
      Provider<FavoritesApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public FavoritesRepo get() {
    // Both providers are queried on every call, so whether the inputs are shared depends on how
    // those providers are scoped.
    return providesFavoriteRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static FavoritesModule_ProvidesFavoriteRepoFactory create(
      Provider<FavoritesApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new FavoritesModule_ProvidesFavoriteRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static FavoritesRepo providesFavoriteRepo(FavoritesApiService apiService,
      ResponseHandler responseHandler) {
    // Throws NullPointerException if the module returns null, so a missing repo fails here and not
    // at its first use.
    return Preconditions.checkNotNullFromProvides(FavoritesModule.INSTANCE.providesFavoriteRepo(apiService, responseHandler));
  }
}
