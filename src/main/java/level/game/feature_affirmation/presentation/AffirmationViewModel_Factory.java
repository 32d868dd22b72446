/*
 * Creates AffirmationViewModel instances by pulling a repository, a JwtBuilder, a
 * UserDataRepository, a DataPreferencesManager and a UrlShareHelper from their providers and
 * passing them straight to the view model's constructor. create() stores the providers once, and
 * get() then builds a fresh view model on every call because the constructor runs each time. The
 * result gets no null check, since a constructor call cannot yield null.
 */
package level.game.feature_affirmation.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_affirmation.domain.AffirmationRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class AffirmationViewModel_Factory implements Factory<AffirmationViewModel> {
  private final Provider<AffirmationRepo> affirmationRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  public AffirmationViewModel_Factory(Provider<AffirmationRepo> affirmationRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    this.affirmationRepoProvider = affirmationRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public AffirmationViewModel get() {
    // Providers are resolved in the same order as the constructor parameters. They are resolved
    // here rather than when the factory is built, so dependencies are obtained only when a view
    // model is actually requested.
    return newInstance(affirmationRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get(), dataPreferencesManagerProvider.get(), urlShareHelperProvider.get());
  }

  public static AffirmationViewModel_Factory create(
      Provider<AffirmationRepo> affirmationRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    return new AffirmationViewModel_Factory(affirmationRepoProvider, jwtBuilderProvider, userDataRepositoryProvider, dataPreferencesManagerProvider, urlShareHelperProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold all five
   * dependencies.
   */
  public static AffirmationViewModel newInstance(AffirmationRepo affirmationRepo,
      JwtBuilder jwtBuilder, UserDataRepository userDataRepository,
      DataPreferencesManager dataPreferencesManager, UrlShareHelper urlShareHelper) {
    return new AffirmationViewModel(affirmationRepo, jwtBuilder, userDataRepository, dataPreferencesManager, urlShareHelper);
  }
}
