package level.game.utils

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_media_player.audio.presentation.AudioPlayerAction
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MusicPlayerScreen
import level.game.feature_music.presentation.CategoriesListScreen
import level.game.feature_music.presentation.MusicList
import level.game.feature_music.presentation.MusicScreenEvent
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.navigateToActivity
import level.game.level_core.extensions.navigateToDownloads
import level.game.level_core.extensions.navigateToExplore
import unnamed.levelContext
import java.util.Base64
import kotlin.text.Charsets

/**
 * Registers the nested music graph. Its three destinations share one MusicViewModel and one
 * AudioViewModel through the graph's back stack entry, so play state, downloads and favourites
 * carry over when moving between list, playlist and mini-player.
 */
fun NavGraphBuilder.musicNavigation(
    musicPadding: Dp,
    eventHelper: EventHelper,
    navHostController: NavHostController,
    seeAllClicked: (String, List<ActivityResponse>, LevelContext?) -> Unit
) {
    // Each child reads this graph's route through destination.parent, and the shared view models
    // are scoped to that route.
    navigation<Screens.MusicParent>(
        startDestination = Screens.MusicListScreen,
    ) {
        composable<Screens.MusicPlaylistDetails> {
            val playlistDetails = it.toRoute<Screens.MusicPlaylistDetails>()
            // A missing thumbnail falls back to an empty string before decoding.
            val imageUrl = playlistDetails?.categoryThumbnailUrl ?: ""
            // This reverses the Base64 encoding applied in onCategoryClick below, so the thumbnail
            // URL travels through the route intact. Both sides must keep the same encoder and
            // UTF-8 charset. java.util.Base64's decoder throws IllegalArgumentException on input
            // that is not valid Base64.
            val decodedImageUrl = String(Base64.getDecoder().decode(imageUrl), Charsets.UTF_8)
            val playlistName = playlistDetails?.playlistName ?: ""
            // Scope the view model to the parent graph entry when it is on the back stack
            val musicViewModel: MusicViewModel = it.destination.parent?.route.let { route ->
                if (route == null) {
                    hiltViewModel()
                } else {
                    // Keyed on this back stack entry, so the parent lookup runs once per entry and
                    // not on every recomposition.
                    val parentEntry = remember(it) { navHostController.getSafeBackStackEntry(route) }
                    // If the parent entry is not found, the view model falls back to this
                    // destination's own scope. State is then not shared with the other music
                    // screens.
                    parentEntry?.let { entry -> hiltViewModel<MusicViewModel>(entry) } ?: hiltViewModel()
                }
            }
            val musicScreenState = musicViewModel.musicScreenState.collectAsState()
            val audioViewModel: AudioViewModel = it.destination.parent?.route.let { route ->
                if (route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(it) { navHostController.getSafeBackStackEntry(route) }
                    parentEntry?.let { entry -> hiltViewModel<AudioViewModel>(entry) } ?: hiltViewModel()
                }
            }
            val currentlyPlayingState = musicViewModel.lastPlayedMusic.collectAsState()

            // Runs once each time this destination enters composition. Recompositions do not
            // re-send the playlist-opened event.
            LaunchedEffect(Unit) {
                musicViewModel.onEvent(MusicScreenEvent.OnPlaylistOpened(playlistName = playlistName))
            }
            val currentContext = levelContext()
            // LocalContext can only be read during composition. It is captured here because the
            // click callbacks below are not composable.
            val context = LocalContext.current
            // In handleEvents the order is fixed: the audio view model receives the event helper
            // first, then the music view model gets the click event, and only then does navigation
            // move to the mini-player.
            CategoriesListScreen(
                padding = musicPadding,
                imageUrl = decodedImageUrl,
                playlistName = playlistName,
                musicScreenState = musicScreenState.value,
                trendingClick = { activity, activityList, index ->
                    navHostController.navigateToActivity(
                        activity = activity,
                        activityList = activityList,
                        index = index,
                        levelContext = currentContext,
                        eventHelper = eventHelper
                    )
                },
                backClicked = {
                    navHostController.navigateUp()
                },
                onImageClicked = { activityName, _, _ ->
                    navHostController.navigate(Screens.MusicSmallPlayer(musicCategory = activityName))
                },
                isPlaying = false,
                currentProgress = 0,
                totalDuration = 0,
                currentTitle = "",
                trendingItemsTitle = "",
                contentDescription = "",
                onMiniPlayerClick = { _, _, _ ->
                    currentlyPlayingState.value?.detailOfImage?.activityName?.let { activityName ->
                        navHostController.navigate(Screens.MusicSmallPlayer(musicCategory = activityName))
                    }
                },
                onPlayPause = {
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnMiniPlayerPlayPause(
                            context = context,
                            trackImageUrl = audioViewModel.currentSelectedAudio.trackImageUrl
                        )
                    )
                },
                onSkipNext = {
                    audioViewModel.onEvent(AudioPlayerAction.OnSkipToNext)
                },
                onSkipPrevious = {
                    audioViewModel.onEvent(AudioPlayerAction.OnSkipToPrevious)
                },
                onClosePlayer = {
                    audioViewModel.onEvent(AudioPlayerAction.OnAudioStateUpdate)
                },
                eventHelper = eventHelper,
                handleEvents = { isAudioPlaying, activityName, eventName ->
                    audioViewModel.onEvent(
                        AudioPlayerAction.OnSetEventHelper(
                            eventHelper = eventHelper
                        )
                    )
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnEventClick(
                            isAudioPlaying = isAudioPlaying,
                            context = context,
                            nextContext = currentContext,
                            eventName = eventName,
                            activityName = activityName
                        )
                    )
                    navHostController.navigate(Screens.MusicSmallPlayer(musicCategory = activityName))
                },
                downloadMap = musicScreenState.value.downloadMap,
                trendingItemsActivities = { title, isFavorite ->
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnAddToFavouritesClick(
                            title = title,
                            isFavorite = isFavorite
                        )
                    )
                },
                onPlaylistFavouriteClick = { isFavorite ->
                    musicViewModel.onEvent(MusicScreenEvent.OnPlaylistFavouriteClick(isFavorite = isFavorite))
                },
                onDownload = { trackUrl, isAdd ->
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnDownloadClick(
                            context = context,
                            trackUrl = trackUrl,
                            isAdd = isAdd
                        )
                    )
                },
                onCancelDownload = { trackUrl ->
                    musicViewModel.onEvent(MusicScreenEvent.OnCancelDownload(trackUrl = trackUrl))
                },
                onExploreClick = {
                    navHostController.navigateToExplore(eventHelper)
                }
            )
        }
        composable<Screens.MusicListScreen> {
            // Same parent-scoped lookup as in the playlist screen, so both screens observe the
            // same audio player instance.
            val audioViewModel: AudioViewModel = it.destination.parent?.route.let { route ->
                if (route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(it) { navHostController.getSafeBackStackEntry(route) }
                    parentEntry?.let { entry -> hiltViewModel<AudioViewModel>(entry) } ?: hiltViewModel()
                }
            }
            // collectAsState makes this screen recompose whenever the audio state changes.
            val audioScreenState = audioViewModel.observableAudioState.collectAsState()
            val musicViewModel: MusicViewModel = it.destination.parent?.route.let { route ->
                if (route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(it) { navHostController.getSafeBackStackEntry(route) }
                    parentEntry?.let { entry -> hiltViewModel<MusicViewModel>(entry) } ?: hiltViewModel()
                }
            }
            val currentlyPlayingState = musicViewModel.lastPlayedMusic.collectAsState()
            val musicScreenState = musicViewModel.musicScreenState.collectAsState()
            // This is read straight from the view model and not collected, so updates to it reach
            // the list only as that map's own type allows.
            val trendingItemsFavoriteMap = musicViewModel.trendingItemsFavoriteMap
            val context = LocalContext.current
            val currentContext = levelContext()

            LaunchedEffect(Unit) {
                // Fires once per entry into composition, not on recomposition.
                musicViewModel.onEvent(MusicScreenEvent.MusicScreenLoaded)
            }

            // Re-runs whenever the playing activity name changes. A null name is skipped, so the
            // music view model keeps its last value.
            LaunchedEffect(audioScreenState.value.activityName){
                audioScreenState.value.activityName?.let { activityName ->
                    musicViewModel.onEvent(MusicScreenEvent.OnSetCurrentActivityName(activityName))
                }
            }

            // onImageClick and onBannerClick navigate with fewer arguments than onActivityClick;
            // index and levelContext are omitted. onSeeAllClick logs the event before handing off
            // to the caller's seeAllClicked. onCategoryClick Base64-encodes the thumbnail URL, and
            // this must match the decode in the playlist screen.
            MusicList(
                padding = musicPadding,
                onEvent = musicViewModel::onEvent,
                onActivityClick = { activity, activityList, index ->
                    navHostController.navigateToActivity(
                        activity = activity,
                        activityList = activityList,
                        index = index,
                        levelContext = currentContext,
                        eventHelper = eventHelper
                    )
                },
                musicScreenState = musicScreenState.value,
                onImageClick = { activity, activityList ->
                    navHostController.navigateToActivity(
                        activity = activity,
                        activityList = activityList,
                        eventHelper = eventHelper
                    )
                },
                favoritesMap = trendingItemsFavoriteMap,
                onBannerClick = { activity ->
                    navHostController.navigateToActivity(
                        activity = activity,
                        eventHelper = eventHelper
                    )
                },
                onDismiss = {
                    navHostController.navigateUp()
                },
                onExploreClick = {
                    navHostController.navigateToExplore(eventHelper)
                },
                onDownloadsClick = {
                    navHostController.navigateToDownloads(eventHelper)
                },
                onPlayClick = { activityName, _, _ ->
                    navHostController.navigate(Screens.MusicSmallPlayer(musicCategory = activityName))
                },
                isPlaying = false,
                currentProgress = 0,
                totalDuration = 0,
                currentTitle = "",
                trendingItemsTitle = "",
                contentDescription = "",
                onMiniPlayerClick = { _, _, _ ->
                    currentlyPlayingState.value?.detailOfImage?.activityName?.let { activityName ->
                        navHostController.navigate(Screens.MusicSmallPlayer(musicCategory = activityName))
                    }
                },
                onPlayPause = {
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnMiniPlayerPlayPause(
                            context = context,
                            trackImageUrl = audioViewModel.currentSelectedAudio.trackImageUrl
                        )
                    )
                },
                onSkipNext = {
                    audioViewModel.onEvent(AudioPlayerAction.OnSkipToNext)
                },
                onSkipPrevious = {
                    audioViewModel.onEvent(AudioPlayerAction.OnSkipToPrevious)
                },
                onClosePlayer = {
                    audioViewModel.onEvent(AudioPlayerAction.OnAudioStateUpdate)
                },
                onCategoryClick = { playlistName, thumbnailUrl ->
                    navHostController.navigate(
                        Screens.MusicPlaylistDetails(
                            playlistName = playlistName,
                            categoryThumbnailUrl = Base64.getEncoder()
                                .encodeToString(thumbnailUrl.toByteArray(Charsets.UTF_8))
                        )
                    )
                },
                onSeeAllClick = { activityName, activityResponse ->
                    eventHelper.onSeeAllClicked(activityName)
                    seeAllClicked(activityName, activityResponse, currentContext)
                }
            )
        }
        composable<Screens.MusicSmallPlayer> {
            val playlistDetails = it.toRoute<Screens.MusicSmallPlayer>()
            // The category comes from the route. Every path into this screen passes an activity
            // name here.
            val musicCategory = playlistDetails.musicCategory
            val audioViewModel: AudioViewModel = it.destination.parent?.route.let { route ->
                if (route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(it) { navHostController.getSafeBackStackEntry(route) }
                    parentEntry?.let { entry -> hiltViewModel<AudioViewModel>(entry) } ?: hiltViewModel()
                }
            }
            val musicViewModel: MusicViewModel = it.destination.parent?.route.let { route ->
                if (route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(it) { navHostController.getSafeBackStackEntry(route) }
                    parentEntry?.let { entry -> hiltViewModel<MusicViewModel>(entry) } ?: hiltViewModel()
                }
            }
            val musicScreenState = musicViewModel.musicScreenState.collectAsState()
            val audioScreenState = audioViewModel.observableAudioState.collectAsState()
            val context = LocalContext.current
            val nextContext = levelContext()
            // Sets the current activity from the route once on entry, so download, favourite and
            // share actions apply to the category that was opened.
            LaunchedEffect(Unit) {
                musicViewModel.onEvent(
                    MusicScreenEvent.OnSetCurrentActivityName(
                        activityName = musicCategory
                    )
                )
            }

            // Keyed on the current track name, so it re-runs when the player moves to another
            // track. It reads musicScreenState at the moment it runs. A null track name sends no
            // event.
            LaunchedEffect(audioViewModel.currentSelectedAudio.trackName){
                audioViewModel.currentSelectedAudio.trackName?.let { trackName ->
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnChangeSongName(
                            updatedSongName = trackName,
                            currentActivityName = musicScreenState.value.activityName.orEmpty(),
                            context = context,
                            nextContext = nextContext,
                            eventHelper = eventHelper,
                            navHostController = navHostController
                        )
                    )
                }
            }

            // The favourite toggle sends the inverse of the current flag. Actions that need an
            // activity name send an empty string when none is set yet.
            MusicPlayerScreen(
                null,
                "Mini-player",
                eventHelper = eventHelper,
                audioPlayerState = audioScreenState.value,
                onSeekTo = { position ->
                    audioViewModel.onEvent(AudioPlayerAction.OnSeekTo(position))
                },
                onAudioAction = { action ->
                    audioViewModel.onEvent(action)
                },
                currentTitle = audioViewModel.currentSelectedAudio.trackName,
                downloadProgress = musicScreenState.value.currentActivityDownloadProgress,
                isFavorite = musicScreenState.value.isCurrentActivityFavorite,
                onDownload = {
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnDownloadCurrentActivity(
                            context = context,
                            nextContext = nextContext
                        )
                    )
                },
                onPlayPause = {
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnMusicItemPlayPauseClicked(
                            trackImageUrl = audioViewModel.currentSelectedAudio.trackImageUrl,
                            context = context,
                            nextContext = nextContext,
                            activityName = musicScreenState.value.activityName.orEmpty(),
                            eventHelper = eventHelper,
                            navHostController = navHostController
                        )
                    )
                },
                onFavouriteClick = {
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnAddToFavouritesClick(
                            title = musicScreenState.value.activityName.orEmpty(),
                            isFavorite = !musicScreenState.value.isCurrentActivityFavorite
                        )
                    )
                },
                isFullScreen = false,
                onTimerSelected = { minutes ->
                    musicViewModel.onEvent(MusicScreenEvent.OnSetTimer(minutes))
                },
                onShareClick = {
                    musicViewModel.onEvent(
                        MusicScreenEvent.OnShareClick(
                            context = context,
                            eventHelper = eventHelper
                        )
                    )
                },
                trackImageUrl = audioViewModel.currentSelectedAudio.trackImageUrl,
                backClicked = {
                    navHostController.navigateUp()
                },
                onClosePlayer = {
                    audioViewModel.onEvent(
                        AudioPlayerAction.OnClosePlayer(
                            activityName = musicScreenState.value.activityName.orEmpty(),
                            eventHelper = eventHelper
                        )
                    )
                }
            )
        }

    }
}
