/*
 * Builds a VideoPlayerViewModel for Dagger from eleven dependencies: a SavedStateHandle, the
 * player listener, the ExoPlayer, and several repositories and helpers. The constructor and
 * create() only store the providers. get() resolves all eleven at once and passes them to
 * newInstance, which calls the view model constructor with the same arguments in the same order.
 */
package level.game.feature_media_player.video.ui;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_media_player.common.LevelPlayerListener;
import level.game.feature_media_player.common.MediaRepo;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.DndModeChecker;
import level.game.level_core.room.domain.CommonOfflineRepo;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  /**
   * The eleven provider fields follow constructor order. The constructor, create(), newInstance
   * and the call in get() all rely on that order, so a new dependency must be inserted at the same
   * position in all four.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The listener and the player come from separate providers. Whether the listener and the view
   * model see the same ExoPlayer depends on how those bindings are scoped, not on this factory.
   */
  private final Provider<LevelPlayerListener> playerListenerProvider;

  private final Provider<ExoPlayer> playerProvider;

  private final Provider<UserDataRepository> userPreferenceRepoProvider;

  private final Provider<MediaRepo> mediaRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<LevelContext> levelContextProvider;

  public VideoPlayerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LevelPlayerListener> playerListenerProvider, Provider<ExoPlayer> playerProvider,
      Provider<UserDataRepository> userPreferenceRepoProvider,
      Provider<MediaRepo> mediaRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<EventHelper> eventHelperProvider, Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.playerListenerProvider = playerListenerProvider;
    this.playerProvider = playerProvider;
    this.userPreferenceRepoProvider = userPreferenceRepoProvider;
    this.mediaRepoProvider = mediaRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Each get() calls every provider once, in field order. Unscoped bindings yield fresh objects
    // for each new view model, while scoped ones are shared. A provider that throws stops
    // construction before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), playerListenerProvider.get(), playerProvider.get(), userPreferenceRepoProvider.get(), mediaRepoProvider.get(), jwtBuilderProvider.get(), commonOfflineRepoProvider.get(), eventHelperProvider.get(), dndModeCheckerProvider.get(), dataPreferencesManagerProvider.get(), levelContextProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them, so no dependency is
   * created until get() is called.
   */
  public static VideoPlayerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LevelPlayerListener> playerListenerProvider, Provider<ExoPlayer> playerProvider,
      Provider<UserDataRepository> userPreferenceRepoProvider,
      Provider<MediaRepo> mediaRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<EventHelper> eventHelperProvider, Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    return new VideoPlayerViewModel_Factory(savedStateHandleProvider, playerListenerProvider, playerProvider, userPreferenceRepoProvider, mediaRepoProvider, jwtBuilderProvider, commonOfflineRepoProvider, eventHelperProvider, dndModeCheckerProvider, dataPreferencesManagerProvider, levelContextProvider);
  }

  /**
   * Builds the view model directly from concrete values, bypassing the providers. get() routes
   * through this method, so both paths construct the view model the same way.
   */
  public static VideoPlayerViewModel newInstance(SavedStateHandle savedStateHandle,
      LevelPlayerListener playerListener, ExoPlayer player,
      UserDataRepository userPreferenceRepo, MediaRepo mediaRepo, JwtBuilder jwtBuilder,
      CommonOfflineRepo commonOfflineRepo, EventHelper eventHelper,
      DndModeChecker dndModeChecker, DataPreferencesManager dataPreferencesManager,
      LevelContext levelContext) {
    return new VideoPlayerViewModel(savedStateHandle, playerListener, player, userPreferenceRepo, mediaRepo, jwtBuilder, commonOfflineRepo, eventHelper, dndModeChecker, dataPreferencesManager, levelContext);
  }
}
