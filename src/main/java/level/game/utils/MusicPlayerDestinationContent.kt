package level.game.utils

import android.os.Bundle

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.serialization.decodeArguments

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MusicPlayerScreen
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

import unnamed.levelContext

/**
 * Content of the music player destination: reads the route arguments, gets the audio and music
 * view models and shows [MusicPlayerScreen].
 */
internal class MusicPlayerDestinationContent(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing arguments bundle is replaced by an empty one, so decoding always gets a bundle
        // to read.
        val arguments = backStackEntry.arguments ?: Bundle()
        val destinationArguments = backStackEntry.destination.arguments
        // decodeArguments needs each argument's NavType by name; this map is built from the
        // arguments the destination declares.
        val destinationNavType = mutableMapOf<String, NavType<*>>()
        destinationArguments.forEach { (name, values) ->
            destinationNavType[name] = values.type
        }
        val screen: Screens.MusicPlayerScreen? = Screens.MusicPlayerScreen.serializer().decodeArguments(
            arguments,
            destinationNavType,
        )
        val musicCategory = screen?.musicCategory
        val activityId = screen?.activityId
        // When nothing is decoded, the strings fall back to empty and the deeplink flag to false.
        val imFrom = screen?.imFrom ?: ""
        val subSection = screen?.subSection ?: ""
        val isFromDeeplink = screen?.isFromDeeplink ?: false
        // View models are taken from the parent graph's entry when there is one.
        val musicPlayerAudioViewModel: AudioViewModel =
            backStackEntry.destination.parent?.route?.let { parentRoute ->
                val parentBackStackEntry = remember(backStackEntry) {
                    // Keyed on this entry, so the parent entry is looked up once per entry rather
                    // than on every recomposition.
                    navController.getSafeBackStackEntry(parentRoute)
                }
                // With the parent graph's entry as owner, screens in that graph share one
                // AudioViewModel; without it, the model is scoped to this entry.
                parentBackStackEntry?.let { hiltViewModel<AudioViewModel>(it) }
                    ?: hiltViewModel<AudioViewModel>()
            } ?: hiltViewModel()
        val musicPlayerParentViewModel: MusicViewModel =
            backStackEntry.destination.parent?.route?.let { parentRoute ->
                val parentBackStackEntry = remember(backStackEntry) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                // Same parent-or-own scoping as the audio model above.
                parentBackStackEntry?.let { hiltViewModel<MusicViewModel>(it) }
                    ?: hiltViewModel<MusicViewModel>()
            } ?: hiltViewModel()
        val musicPlayerParentState = musicPlayerParentViewModel.musicScreenState.collectAsState()
        val musicPlayerPlayerState = musicPlayerAudioViewModel.observableAudioState.collectAsState()
        val musicPlayerContext = LocalContext.current
        val musicPlayerLevelContext = levelContext()
        // Keyed on Unit, so this runs once when the destination enters composition and is not
        // restarted by recomposition.
        LaunchedEffect(Unit) {
            musicPlayerStartEffect(
                musicPlayerAudioViewModel,
                activityId,
                musicPlayerParentViewModel,
                musicCategory,
                musicPlayerParentState,
                imFrom,
                subSection,
                eventHelper,
                musicPlayerContext,
            )
        }
        // Restarts whenever the played activity changes, cancelling the previous run.
        LaunchedEffect(musicPlayerParentState.value.currentPlayedMusic) {
            musicPlayerStateEffect(
                musicPlayerParentState,
                musicPlayerLevelContext,
                musicPlayerAudioViewModel,
                musicPlayerContext,
                navController,
            )
        }
        // Restarts when the selected track id changes.
        LaunchedEffect(musicPlayerAudioViewModel.currentSelectedAudio.trackId) {
            musicPlayerTrackEffect(
                activityId,
                musicCategory,
                musicPlayerAudioViewModel,
                musicPlayerParentState,
                musicPlayerParentViewModel,
            )
        }

        MusicPlayerScreen(
            musicCategory = activityId ?: "",
            imFrom = imFrom,
            eventHelper = eventHelper,
            playerStates = musicPlayerPlayerState.value,
            onSeekChanged = {
                musicPlayerSeekChanged(musicPlayerAudioViewModel, it)
            },
            onSeekFinished = {
                musicPlayerSeekFinished(musicPlayerAudioViewModel, it)
            },
            trackName = musicPlayerAudioViewModel.currentSelectedAudio.trackName,
            progress = musicPlayerParentState.value.currentActivityDownloadProgress,
            isFavorite = musicPlayerParentState.value.isCurrentActivityFavorite,
            previousClickEvent = {
                musicPlayerPreviousClick(
                    musicPlayerLevelContext,
                    musicPlayerParentViewModel,
                    musicPlayerContext,
                )
            },
            nextClickEvent = {
                musicPlayerNextClick(
                    eventHelper,
                    musicPlayerParentState,
                    musicPlayerParentViewModel,
                    musicPlayerContext,
                    musicPlayerLevelContext,
                    musicPlayerAudioViewModel,
                    navController,
                )
            },
            playPauseClickEvent = {
                musicPlayerPlayPauseClick(
                    musicPlayerParentState,
                    musicPlayerParentViewModel,
                )
            },
            false,
            favoriteSelected = {
                musicPlayerFavoriteSelected(musicPlayerParentViewModel, it)
            },
            downloadClickEvent = {
                musicPlayerDownloadClick(
                    eventHelper,
                    musicPlayerParentViewModel,
                    musicPlayerContext,
                )
            },
            // Image of the played activity, else the selected track's image.
            musicPlayerParentState.value.currentPlayedMusic?.insideImage
                ?: musicPlayerAudioViewModel.currentSelectedAudio.trackImageUrl,
            backIconClickEvent = {
                if (isFromDeeplink) {
                    // Opened from a deeplink, back goes to home. Popping up to home inclusive
                    // first removes any home entry already on the stack, so only the new one
                    // remains.
                    navController.navigate(Screens.HomeScreen()) {
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                    }
                } else {
                    // Otherwise back returns to the previous entry.
                    navController.popBackStack()
                }
            },
            shareClickEvent = {
                musicPlayerShareClick(
                    musicPlayerParentState,
                    eventHelper,
                    imFrom,
                    subSection,
                    musicPlayerAudioViewModel,
                )
            },
        )
    }
}
