/*
 * Builds PostActivityViewModel for Dagger from five dependencies: the post-activity repository,
 * JWT builder, user data repository, preferences manager and URL share helper. The constructor
 * only keeps the providers. get() asks each one once, in that order, and passes the results to
 * newInstance, which calls the view model constructor. No value is cached, so two get() calls make
 * two view models.
 */
package level.game.feature_post_activity.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_post_activity.domain.PostActivityRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class PostActivityViewModel_Factory implements Factory<PostActivityViewModel> {
  private final Provider<PostActivityRepo> postActivityRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  /**
   * The field is named shareUrlShareHelperProvider while newInstance calls the same parameter
   * urlShareHelper. Both refer to the UrlShareHelper passed last to the view model.
   */
  private final Provider<UrlShareHelper> shareUrlShareHelperProvider;

  public PostActivityViewModel_Factory(Provider<PostActivityRepo> postActivityRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UrlShareHelper> shareUrlShareHelperProvider) {
    this.postActivityRepoProvider = postActivityRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.shareUrlShareHelperProvider = shareUrlShareHelperProvider;
  }

  @Override
  public PostActivityViewModel get() {
    // If any provider throws, the providers after it in the argument list are not called and no
    // view model is created.
    return newInstance(postActivityRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get(), dataPreferencesManagerProvider.get(), shareUrlShareHelperProvider.get());
  }

  public static PostActivityViewModel_Factory create(
      Provider<PostActivityRepo> postActivityRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UrlShareHelper> shareUrlShareHelperProvider) {
    return new PostActivityViewModel_Factory(postActivityRepoProvider, jwtBuilderProvider, userDataRepositoryProvider, dataPreferencesManagerProvider, shareUrlShareHelperProvider);
  }

  /**
   * Accepts ready dependencies directly, so a caller can construct the view model without going
   * through providers.
   */
  public static PostActivityViewModel newInstance(PostActivityRepo repo, JwtBuilder jwtBuilder,
      UserDataRepository userDataRepository, DataPreferencesManager dataPreferencesManager,
      UrlShareHelper urlShareHelper) {
    return new PostActivityViewModel(repo, jwtBuilder, userDataRepository, dataPreferencesManager, urlShareHelper);
  }
}
