/*
 * Assembles the sleep view model from seven dependencies: the sleep repository, JwtBuilder,
 * download helper, favourite use case, URL share helper, user data repository and a
 * SavedStateHandle. Each is stored as a provider, and get() resolves all seven in that fixed order
 * before passing them to newInstance, which calls the constructor. Because the providers are read
 * on every get(), each view model receives whatever instances the providers return at that moment.
 */
package level.game.feature_sleep.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_sleep.domain.SleepRepo;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class SleepViewModel_Factory implements Factory<SleepViewModel> {
  private final Provider<SleepRepo> sleepRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Seven provider fields, one per constructor parameter, are assigned once here and never
   * reassigned.
   */
  public SleepViewModel_Factory(Provider<SleepRepo> sleepRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.sleepRepoProvider = sleepRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * All seven parameters have distinct types, so a mistake in ordering them against newInstance
   * fails to compile instead of silently swapping values.
   */
  @Override
  public SleepViewModel get() {
    return newInstance(sleepRepoProvider.get(), jwtBuilderProvider.get(), downloadHelperProvider.get(), activityFavoriteUseCaseProvider.get(), urlShareHelperProvider.get(), userDataRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * This static entry point builds the factory by forwarding the seven providers without resolving
   * any of them.
   */
  public static SleepViewModel_Factory create(Provider<SleepRepo> sleepRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SleepViewModel_Factory(sleepRepoProvider, jwtBuilderProvider, downloadHelperProvider, activityFavoriteUseCaseProvider, urlShareHelperProvider, userDataRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Callers that already hold resolved instances can build a view model here without providers,
   * and no null checks are done, unlike in the module-backed factories.
   */
  public static SleepViewModel newInstance(SleepRepo sleepRepo, JwtBuilder jwtBuilder,
      DownloadHelper downloadHelper, ActivityFavoriteUseCase activityFavoriteUseCase,
      UrlShareHelper urlShareHelper, UserDataRepository userDataRepository,
      SavedStateHandle savedStateHandle) {
    return new SleepViewModel(sleepRepo, jwtBuilder, downloadHelper, activityFavoriteUseCase, urlShareHelper, userDataRepository, savedStateHandle);
  }
}
