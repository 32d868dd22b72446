/*
 * Creates FavouritesViewModel instances for Dagger from six dependencies: a FavoritesRepo,
 * JwtBuilder, ActivityFavoriteUseCase, DownloadHelper, UrlShareHelper and UserDataRepository. The
 * factory keeps a provider for each and resolves them only when get() runs, then passes the
 * results to newInstance, which calls the view model constructor. create() and the public
 * constructor are interchangeable ways to build the factory, and newInstance can be called
 * directly when the dependencies are already at hand.
 */
package level.game.feature_favourites.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_favourites.data.FavoritesRepo;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class FavouritesViewModel_Factory implements Factory<FavouritesViewModel> {
  /**
   * Providers are held instead of resolved values, so nothing is looked up until a view model is
   * actually requested.
   */
  private final Provider<FavoritesRepo> favoritesRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public FavouritesViewModel_Factory(Provider<FavoritesRepo> favoritesRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.favoritesRepoProvider = favoritesRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public FavouritesViewModel get() {
    // A fresh view model is built on every call; the providers are read in constructor order, so
    // their get() calls run in that order too.
    return newInstance(favoritesRepoProvider.get(), jwtBuilderProvider.get(), activityFavoriteUseCaseProvider.get(), downloadHelperProvider.get(), urlShareHelperProvider.get(), userDataRepositoryProvider.get());
  }

  public static FavouritesViewModel_Factory create(Provider<FavoritesRepo> favoritesRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new FavouritesViewModel_Factory(favoritesRepoProvider, jwtBuilderProvider, activityFavoriteUseCaseProvider, downloadHelperProvider, urlShareHelperProvider, userDataRepositoryProvider);
  }

  /**
   * Builds the view model straight from already resolved dependencies, with no provider lookups
   * and no null checks.
   */
  public static FavouritesViewModel newInstance(FavoritesRepo favoritesRepo,
      JwtBuilder jwtBuilder, ActivityFavoriteUseCase activityFavoriteUseCase,
      DownloadHelper downloadHelper, UrlShareHelper urlShareHelper,
      UserDataRepository userDataRepository) {
    return new FavouritesViewModel(favoritesRepo, jwtBuilder, activityFavoriteUseCase, downloadHelper, urlShareHelper, userDataRepository);
  }
}
