/*
 * Assembles MusicViewModel objects from nine dependencies, among them the MusicRepo, a JwtBuilder,
 * event and download helpers, and two repositories. The constructor or create stores a Provider
 * for each dependency. get then resolves all nine in field order and passes them to newInstance,
 * which calls the MusicViewModel constructor in the same order. The factory holds only the final
 * Provider references, so concurrent get calls share no mutable state in this class.
 */
package level.game.feature_music.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_music.domain.MusicRepo;
import level.game.level_core.data.ActivityDataRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class MusicViewModel_Factory implements Factory<MusicViewModel> {
  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<MusicRepo> musicRepoProvider;

  /**
   * The JwtBuilder is handed straight to the view model; this factory never uses it itself.
   */
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<ActivityDataRepository> activityDataRepositoryProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * Calls no Provider during construction, so building the factory never triggers the creation of
   * a dependency. Null Providers are not rejected until get uses them.
   */
  public MusicViewModel_Factory(Provider<EventHelper> eventHelperProvider,
      Provider<MusicRepo> musicRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityDataRepository> activityDataRepositoryProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.eventHelperProvider = eventHelperProvider;
    this.musicRepoProvider = musicRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.activityDataRepositoryProvider = activityDataRepositoryProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  /**
   * Yields a new MusicViewModel on every call, and each Provider is queried again. An exception
   * from any Provider stops construction before the view model is made.
   */
  @Override
  public MusicViewModel get() {
    return newInstance(eventHelperProvider.get(), musicRepoProvider.get(), jwtBuilderProvider.get(), activityFavoriteUseCaseProvider.get(), downloadHelperProvider.get(), activityDataRepositoryProvider.get(), urlShareHelperProvider.get(), dataPreferencesManagerProvider.get(), userDataRepositoryProvider.get());
  }

  /**
   * Does the same as calling the constructor and returns a distinct factory each time.
   */
  public static MusicViewModel_Factory create(Provider<EventHelper> eventHelperProvider,
      Provider<MusicRepo> musicRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityDataRepository> activityDataRepositoryProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new MusicViewModel_Factory(eventHelperProvider, musicRepoProvider, jwtBuilderProvider, activityFavoriteUseCaseProvider, downloadHelperProvider, activityDataRepositoryProvider, urlShareHelperProvider, dataPreferencesManagerProvider, userDataRepositoryProvider);
  }

  /**
   * Passes its arguments by position to the MusicViewModel constructor. The nine parameter types
   * all differ, so a mismatched order fails to compile. The DataPreferencesManager appears here
   * under the name dataPreferencesHelper.
   */
  public static MusicViewModel newInstance(EventHelper eventHelper, MusicRepo musicRepo,
      JwtBuilder jwtBuilder, ActivityFavoriteUseCase activityFavoriteUseCase,
      DownloadHelper downloadHelper, ActivityDataRepository activityDataRepository,
      UrlShareHelper urlShareHelper, DataPreferencesManager dataPreferencesHelper,
      UserDataRepository userDataRepository) {
    return new MusicViewModel(eventHelper, musicRepo, jwtBuilder, activityFavoriteUseCase, downloadHelper, activityDataRepository, urlShareHelper, dataPreferencesHelper, userDataRepository);
  }
}
