/*
 * Produces SeeAllViewModel instances from six dependencies: a see-all repository, a JWT builder, a
 * download helper, a URL share helper, an activity-favorite use case and a user data repository.
 * The factory keeps only Providers, so even the repository is not built until get runs. get
 * resolves all six and forwards them to the static newInstance, which calls the view model
 * constructor with the arguments in that same order.
 */
package level.game.utils.see_all;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class SeeAllViewModel_Factory implements Factory<SeeAllViewModel> {
  private final Provider<SeeAllRepository> repositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * Stores the providers unchanged; create wraps this constructor so callers need not use new
   * directly.
   */
  public SeeAllViewModel_Factory(Provider<SeeAllRepository> repositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DownloadHelper> downloadHelperProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public SeeAllViewModel get() {
    // Providers are resolved left to right in constructor-argument order, and each call returns a
    // new view model. A provider that throws stops construction before the later providers are
    // asked.
    return newInstance(repositoryProvider.get(), jwtBuilderProvider.get(), downloadHelperProvider.get(), urlShareHelperProvider.get(), activityFavoriteUseCaseProvider.get(), userDataRepositoryProvider.get());
  }

  public static SeeAllViewModel_Factory create(Provider<SeeAllRepository> repositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DownloadHelper> downloadHelperProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new SeeAllViewModel_Factory(repositoryProvider, jwtBuilderProvider, downloadHelperProvider, urlShareHelperProvider, activityFavoriteUseCaseProvider, userDataRepositoryProvider);
  }

  /**
   * Argument order must match the SeeAllViewModel constructor. All six parameter types differ, so
   * a mismatched order fails to compile instead of silently swapping values.
   */
  public static SeeAllViewModel newInstance(SeeAllRepository repository, JwtBuilder jwtBuilder,
      DownloadHelper downloadHelper, UrlShareHelper urlShareHelper,
      ActivityFavoriteUseCase activityFavoriteUseCase, UserDataRepository userDataRepository) {
    return new SeeAllViewModel(repository, jwtBuilder, downloadHelper, urlShareHelper, activityFavoriteUseCase, userDataRepository);
  }
}
