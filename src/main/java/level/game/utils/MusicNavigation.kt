/*
 * Builds the music section's nested navigation graph with three destinations: the music list (the
 * start), a playlist's details and the player opened from the mini player. Each destination
 * resolves MusicViewModel and AudioViewModel from the parent graph's back stack entry when it can,
 * so that all three read and change one shared list state and one playback state. The list screen
 * Base64-encodes a playlist's thumbnail URL into the route and the details screen decodes it.
 * Category playback goes through musicPlayerFromCategory, which encodes the category name the same
 * way. The screens receive callbacks built by shared handler factories, wired to those view
 * models, the NavHostController and EventHelper.
 */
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
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MusicPlayerScreen
import level.game.feature_music.presentation.CategoriesListScreen
import level.game.feature_music.presentation.MusicList
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext
import java.util.Base64
import kotlin.text.Charsets

/**
 * Registers the graph on the caller's builder. musicPadding is handed to the list and playlist
 * screens, and seeAllClicked is called from the list screen with the current LevelContext added as
 * its third argument.
 */
fun NavGraphBuilder.musicNavigation(
    musicPadding: Dp,
    eventHelper: EventHelper,
    navHostController: NavHostController,
    seeAllClicked: (String, List<ActivityResponse>, LevelContext) -> Unit
) {
    // Entering Screens.MusicParent shows the music list first, so the playlist and player
    // destinations are pushed on top of it.
    navigation<Screens.MusicParent>(
        startDestination = Screens.MusicListScreen,
    ) {
        // Opened by openPlaylist in the list destination, with the playlist name and the Base64
        // form of its thumbnail URL as route arguments.
        composable<Screens.MusicPlaylistDetails> {
            val playlistDetails = it.toRoute<Screens.MusicPlaylistDetails>()
            val imageUrl = playlistDetails?.categoryThumbnailUrl ?: ""
            // This reverses the encoding done in openPlaylist. Base64.getDecoder().decode throws
            // IllegalArgumentException if the argument is not valid Base64, so any other caller
            // must encode it the same way.
            val decodedImageUrl = String(Base64.getDecoder().decode(imageUrl), Charsets.UTF_8)
            // The name is both the label shown on the screen and the key of the loading effect
            // below.
            val playlistName = playlistDetails?.playlistName ?: ""
            // Scope the view model to the parent graph entry when it is on the back stack
            val musicViewModel: MusicViewModel = it.destination.parent?.route.let { route ->
                if (route == null) {
                    // With no parent route, the view model is scoped to this destination's own
                    // entry and is not shared with the other destinations.
                    hiltViewModel()
                } else {
                    // remember(it) keys the lookup to this back stack entry, so it is not repeated
                    // on every recomposition and is redone only for a new entry.
                    val parentEntry = remember(it) { navHostController.getSafeBackStackEntry(route) }
                    // If no parent entry is found, this falls back to an instance scoped to this
                    // destination, which starts with its own empty state instead of the shared
                    // one.
                    parentEntry?.let { entry -> hiltViewModel<MusicViewModel>(entry) } ?: hiltViewModel()
                }
            }
            // collectAsState recomposes the screen on each new musicScreenState emission, and
            // .value is read at every use below.
            val musicScreenState = musicViewModel.musicScreenState.collectAsState()
            // AudioViewModel is resolved the same way, so the playback fields passed below match
            // those the list destination shows.
            val audioViewModel: AudioViewModel = it.destination.parent?.route.let { route ->
                if (route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(it) { navHostController.getSafeBackStackEntry(route) }
                    parentEntry?.let { entry -> hiltViewModel<AudioViewModel>(entry) } ?: hiltViewModel()
                }
            }
            // The last played item is handed to ToggleMusicNavigation, which decides where the
            // continue-playing action goes.
            val currentlyPlayingState = musicViewModel.lastPlayedMusic.collectAsState()
            // The LevelContext is captured once per composition and passed to the player
            // navigation and download handlers.
            val currentContext = levelContext()
            val context = LocalContext.current
            // The block returned by GetActivitiesFromCategory runs as the effect body. Keying on
            // playlistName restarts it only when a different playlist is shown, not on every
            // recomposition.
            LaunchedEffect(playlistName, GetActivitiesFromCategory(musicViewModel, playlistName))
            // Playback fields are read straight from AudioViewModel properties, and its progress
            // is converted to Long for the screen. Download, delete, favourite and share actions
            // all go through MusicViewModel events or handlers.
            CategoriesListScreen(
                musicPadding = musicPadding,
                thumbnailUrl = decodedImageUrl,
                category = playlistName,
                state = musicScreenState.value,
                onActivityClicked = MusicPlayerNavigation(currentContext, eventHelper, navHostController),
                onBack = { navHostController.navigateUp() },
                navigateToPlayerFromCategory = { category, imFrom, subSection ->
                    musicPlayerFromCategory(navHostController, category, imFrom, subSection)
                },
                isPlaying = audioViewModel.isPlaying,
                progress = audioViewModel.progress.toLong(),
                duration = audioViewModel.duration,
                imageUrl = audioViewModel.currentSelectedAudio.trackImageUrl,
                activityName = audioViewModel.currentSelectedAudio.trackName,
                activityCategory = audioViewModel.currentPlayingActivityCategory,
                navigateToContinuePlaying = ToggleMusicNavigation(navHostController, currentlyPlayingState),
                onClose = StopActivityPlaybackAction(context, musicViewModel, audioViewModel),
                onReverse = audioViewModel::goBackward,
                onForward = audioViewModel::forward,
                onPlayPause = audioViewModel::playOrPause,
                eventHelper = eventHelper,
                startDownload = OnDownloadMusicHandler(musicViewModel, context, currentContext, audioViewModel, navHostController, eventHelper),
                downloadMap = musicScreenState.value.downloadMap,
                deleteActivity = OnDeleteClickedHandler(musicViewModel),
                onFavouriteToggled = OnFavoriteToggleHandler(musicViewModel),
                onShareActivity = { ctx, activity -> musicViewModel.onEvent(MusicScreenEvents.ShareMusic(ctx, activity)) },
                checkFavourite = CheckFavouriteHandler(musicViewModel),
                navigateToPremium = { navHostController.safeNavigate(Screens.PaymentParent(imFrom = "Music")) },
            )
        }
        // This is the graph's start destination, so it is usually beneath the other two on the
        // back stack.
        composable<Screens.MusicListScreen> {
            // Same parent-scoped resolution as in the playlist destination, so both destinations
            // observe the same audio and music instances.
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
            // This feeds ToggleMusicNavigation here as in the playlist destination, so the
            // continue-playing action behaves alike on both screens.
            val currentlyPlayingState = musicViewModel.lastPlayedMusic.collectAsState()
            val musicScreenState = musicViewModel.musicScreenState.collectAsState()
            val context = LocalContext.current
            // Captured for MusicPlayerNavigation and appended to seeAllClicked calls.
            val currentContext = levelContext()
            // The lists the shared view model already holds are not fetched again on return.
            LaunchedEffect(Unit) {
                // Emptiness is the only check, so if a load ends with no playlists, the load is
                // requested again each time this destination enters composition.
                if (musicScreenState.value.playlists.isEmpty()) musicViewModel.onEvent(MusicScreenEvents.LoadMusicList)
            }
            // onCategoryClick Base64-encodes the thumbnail URL; the playlist screen decodes it.
            val openPlaylist = { playlistName: String, thumbnailUrl: String ->
                navHostController.navigate(
                    Screens.MusicPlaylistDetails(
                        playlistName = playlistName,
                        categoryThumbnailUrl = Base64.getEncoder()
                            .encodeToString(thumbnailUrl.toByteArray(Charsets.UTF_8))
                    )
                )
            }
            // openPlaylist serves both navigateToCategoryDetails and navigateToCategoryList, so
            // both routes encode the thumbnail identically. An empty search query opens search
            // without selectedCategory. Otherwise the query becomes the preselected category, and
            // it is also passed to the page visit event. Search, downloads and favorites all
            // receive activityType = 3, and each of these navigations logs a page visit before
            // navigating.
            MusicList(
                musicPadding = musicPadding,
                onEvent = musicViewModel::onEvent,
                navigateToPlayer = MusicPlayerNavigation(currentContext, eventHelper, navHostController),
                musicScreenState = musicScreenState.value,
                navigateToCategoryDetails = openPlaylist,
                trendingFavoritesMap = musicViewModel.trendingItemsFavoriteMap,
                navigateToSearch = { query ->
                    eventHelper.pageVisitEvent("Search", "Music", query)
                    navHostController.safeNavigate(
                        if (query.isEmpty()) Screens.SearchScreen(activityType = 3)
                        else Screens.SearchScreen(activityType = 3, selectedCategory = query)
                    )
                },
                onBack = { navHostController.navigateUp() },
                navigateToDownloads = {
                    eventHelper.pageVisitEvent("My Download", "Music")
                    navHostController.safeNavigate(Screens.DownloadsNavigation(activityType = 3))
                },
                navigateToFavorites = {
                    eventHelper.pageVisitEvent("My Favorite", "Music")
                    navHostController.safeNavigate(Screens.FavoritesScreen(activityType = 3))
                },
                navigateToPlayerFromCategory = { category, imFrom, subSection ->
                    musicPlayerFromCategory(navHostController, category, imFrom, subSection)
                },
                isPlaying = audioViewModel.isPlaying,
                progress = audioViewModel.progress.toLong(),
                duration = audioViewModel.duration,
                imageUrl = audioViewModel.currentSelectedAudio.trackImageUrl,
                activityName = audioViewModel.currentSelectedAudio.trackName,
                activityCategory = audioViewModel.currentPlayingActivityCategory,
                navigateToContinuePlaying = ToggleMusicNavigation(navHostController, currentlyPlayingState),
                onClose = StopActivityPlaybackAction(context, musicViewModel, audioViewModel),
                onReverse = audioViewModel::goBackward,
                onForward = audioViewModel::forward,
                onPlayPause = audioViewModel::playOrPause,
                navigateToCategoryList = openPlaylist,
                seeAllClicked = { title, activities ->
                    seeAllClicked(title, activities, currentContext)
                }
            )
        }
        // Player destination for the track already selected in AudioViewModel. It takes no route
        // arguments and shows whatever the shared audio state holds.
        composable<Screens.MusicSmallPlayer> {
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
            // The music state supplies this player's download progress, favourite flag and the
            // item shared by onShare.
            val musicScreenState = musicViewModel.musicScreenState.collectAsState()
            // observableAudioState drives the player's state. Progress updates and other UI events
            // go back through onAudioUiEvents.
            val audioScreenState = audioViewModel.observableAudioState.collectAsState()
            val context = LocalContext.current
            // Used by the delete and download actions, which take both this LevelContext and the
            // Android Context.
            val currentContext = levelContext()
            // The player of what is playing now, opened from the mini player.
            MusicPlayerScreen(
                imFrom = "Mini-player",
                eventHelper = eventHelper,
                state = audioScreenState.value,
                onProgress = { audioViewModel.onAudioUiEvents(UIEvents.UpdateProgress(it)) },
                onEvent = { audioViewModel.onAudioUiEvents(it) },
                activityName = audioViewModel.currentSelectedAudio.trackName,
                downloadProgress = musicScreenState.value.currentActivityDownloadProgress,
                isFavorite = musicScreenState.value.isCurrentActivityFavorite,
                onDeleteClicked = MusicNavigationDelete(currentContext, musicViewModel, context),
                onDownloadClicked = DownloadMusicClickAction(
                    eventHelper, musicScreenState, musicViewModel, context, currentContext, audioViewModel, navHostController
                ),
                onFavoriteToggled = FavoriteToggleAction(musicScreenState, musicViewModel),
                fromDownloads = false,
                updateLastPlayedActivity = UpdateLastPlayedHandler(musicViewModel),
                onShare = {
                    musicViewModel.onEvent(MusicScreenEvents.ShareMusic(context, musicScreenState.value.currentPlayedMusic))
                },
                thumbnailUrl = audioViewModel.currentSelectedAudio.trackImageUrl,
                onBack = { navHostController.navigateUp() },
                musicChangedEvent = MusicChangeEventAction(musicScreenState, eventHelper, "Mini-player", "", audioViewModel),
            )
        }
    }
}

/** Plays a whole music category: the player loads the category's list (its name Base64-encoded). */
private fun musicPlayerFromCategory(navHostController: NavHostController, category: String, imFrom: String, subSection: String) {
    // Both the list and playlist screens reach the player this way, with imFrom and subSection
    // passed through unchanged. The category uses the same UTF-8 plus Base64 encoding that
    // openPlaylist applies to thumbnail URLs.
    navHostController.safeNavigate(
        Screens.MusicPlayerScreen(
            musicCategory = Base64.getEncoder().encodeToString(category.toByteArray(Charsets.UTF_8)),
            imFrom = imFrom,
            subSection = subSection,
        )
    )
}
