/*
 * Builds AudioViewModel instances from twelve providers: the constructor stores them, and get()
 * reads each once and passes the values by position to newInstance, which calls the AudioViewModel
 * constructor. create() builds the factory from the same providers in the same order.
 * DataPreferencesManager is requested through two separate providers that feed two distinct
 * constructor parameters, so both positions must be kept when adding or reordering dependencies.
 */
package level.game.feature_media_player.audio.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_media_player.audio.data.AudioRepository;
import level.game.feature_media_player.common.LevelPlayerListener;
import level.game.feature_media_player.common.MediaRepo;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.room.domain.CommonOfflineRepo;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class AudioViewModel_Factory implements Factory<AudioViewModel> {
  private final Provider<LevelPlayerListener> levelPlayerProvider;

  /**
   * The SavedStateHandle comes through a provider like every other dependency; get() reads it on
   * each call, so each view model receives whatever handle that provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<UserDataRepository> userPreferenceRepoProvider;

  /**
   * This is the first of two DataPreferencesManager providers, and its value fills the fifth
   * constructor argument.
   */
  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<MediaRepo> mediaRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<EventHelper> eventHelperProvider;

  /**
   * This second DataPreferencesManager provider feeds the eleventh constructor argument; the two
   * may supply the same object or different ones, depending on their bindings.
   */
  private final Provider<DataPreferencesManager> preferencesDataRepositoryProvider;

  /**
   * LevelContext is the last argument, placed after the second DataPreferencesManager.
   */
  private final Provider<LevelContext> levelContextProvider;

  public AudioViewModel_Factory(Provider<LevelPlayerListener> levelPlayerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<UserDataRepository> userPreferenceRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<MediaRepo> mediaRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesDataRepositoryProvider,
      Provider<LevelContext> levelContextProvider) {
    this.levelPlayerProvider = levelPlayerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.userPreferenceRepoProvider = userPreferenceRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.mediaRepoProvider = mediaRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.preferencesDataRepositoryProvider = preferencesDataRepositoryProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public AudioViewModel get() {
    // Argument order is the only thing tying providers to constructor slots; because two slots
    // share the DataPreferencesManager type, swapping them would still compile but give each slot
    // the other provider's value.
    return newInstance(levelPlayerProvider.get(), savedStateHandleProvider.get(), audioRepositoryProvider.get(), userPreferenceRepoProvider.get(), dataPreferencesManagerProvider.get(), mediaRepoProvider.get(), jwtBuilderProvider.get(), activityFavoriteUseCaseProvider.get(), commonOfflineRepoProvider.get(), eventHelperProvider.get(), preferencesDataRepositoryProvider.get(), levelContextProvider.get());
  }

  /**
   * The providers are taken in exactly the constructor order, so call sites must pass them in that
   * order, with the two DataPreferencesManager providers in the fifth and eleventh positions.
   */
  public static AudioViewModel_Factory create(Provider<LevelPlayerListener> levelPlayerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<UserDataRepository> userPreferenceRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<MediaRepo> mediaRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesDataRepositoryProvider,
      Provider<LevelContext> levelContextProvider) {
    return new AudioViewModel_Factory(levelPlayerProvider, savedStateHandleProvider, audioRepositoryProvider, userPreferenceRepoProvider, dataPreferencesManagerProvider, mediaRepoProvider, jwtBuilderProvider, activityFavoriteUseCaseProvider, commonOfflineRepoProvider, eventHelperProvider, preferencesDataRepositoryProvider, levelContextProvider);
  }

  /**
   * Callers who already hold all twelve dependencies can build the view model directly; the
   * arguments are forwarded unchanged, with no null checks.
   */
  public static AudioViewModel newInstance(LevelPlayerListener levelPlayerListener,
      SavedStateHandle savedStateHandle, AudioRepository audioRepository,
      UserDataRepository userDataRepository, DataPreferencesManager dataPreferencesManager,
      MediaRepo mediaRepo, JwtBuilder jwtBuilder, ActivityFavoriteUseCase afuc,
      CommonOfflineRepo commonOfflineRepo, EventHelper helper,
      DataPreferencesManager preferencesDataRepository, LevelContext context) {
    return new AudioViewModel(levelPlayerListener, savedStateHandle, audioRepository, userDataRepository, dataPreferencesManager, mediaRepo, jwtBuilder, afuc, commonOfflineRepo, helper, preferencesDataRepository, context);
  }
}
