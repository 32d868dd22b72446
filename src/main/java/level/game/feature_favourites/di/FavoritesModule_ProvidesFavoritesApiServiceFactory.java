/*
 * Serves FavoritesModule's FavoritesApiService through one shared factory with no inputs; each
 * get() asks the module again and rejects null.
 */
package level.game.feature_favourites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_favourites.data.FavoritesApiService;

public final class FavoritesModule_ProvidesFavoritesApiServiceFactory implements Factory<FavoritesApiService> {
  @Override
  public FavoritesApiService get() {
    return providesFavoritesApiService();
  }

  public static FavoritesModule_ProvidesFavoritesApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FavoritesApiService providesFavoritesApiService() {
    return Preconditions.checkNotNullFromProvides(FavoritesModule.INSTANCE.providesFavoritesApiService());
  }

  /**
   * The JVM initializes this holder on the first create() call, so the one shared factory is built
   * lazily and only once, even if threads race.
   */
  private static final class InstanceHolder {
    private static final FavoritesModule_ProvidesFavoritesApiServiceFactory INSTANCE = new FavoritesModule_ProvidesFavoritesApiServiceFactory();
  }
}
