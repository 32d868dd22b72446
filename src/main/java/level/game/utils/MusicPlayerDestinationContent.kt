/*
 * Builds the music player destination of the navigation graph. It decodes the
 * Screens.MusicPlayerScreen route from the back stack entry, gets an AudioViewModel and a
 * MusicViewModel, and collects their states. Both view models are shared with the parent graph
 * when its entry can be found. Three effects start playback once, check for paid music when the
 * current track changes, and update the last played activity when the selected track changes.
 * Everything is then handed to MusicPlayerScreen, whose callbacks are action objects bound to the
 * same view models, context and navController.
 */
package level.game.utils

import android.os.Bundle

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.serialization.decodeArguments

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MusicPlayerScreen
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_music.presentation.MusicScreenEvents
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
        // An entry without arguments is decoded from an empty Bundle rather than being skipped.
        val arguments = backStackEntry.arguments ?: Bundle()
        val destinationArguments = backStackEntry.destination.arguments
        // Maps each declared argument name to its NavType, which decodeArguments needs in order to
        // read the matching Bundle values.
        val destinationNavType = mutableMapOf<String, NavType<*>>()
        destinationArguments.forEach { (name, values) ->
            destinationNavType[name] = values.type
        }
        val screen: Screens.MusicPlayerScreen? = Screens.MusicPlayerScreen.serializer().decodeArguments(
            arguments,
            destinationNavType,
        )
        // Absent values fall back here: imFrom and subSection become empty strings and
        // isFromDeeplink becomes false. musicCategory and activityId stay null, and activityId
        // becomes an empty string only when it is passed to MusicPlayerScreen.
        val musicCategory = screen?.musicCategory
        val activityId = screen?.activityId
        val imFrom = screen?.imFrom ?: ""
        val subSection = screen?.subSection ?: ""
        val isFromDeeplink = screen?.isFromDeeplink ?: false
        // View models are taken from the parent graph's entry when there is one.
        val musicPlayerAudioViewModel: AudioViewModel =
            backStackEntry.destination.parent?.route?.let { parentRoute ->
                val parentBackStackEntry = remember(backStackEntry) {
                    // Remembered per backStackEntry, so the parent entry is looked up once for
                    // each destination entry and not on every recomposition.
                    navController.getSafeBackStackEntry(parentRoute)
                }
                // Scoping to the parent entry lets other destinations of the same graph share this
                // AudioViewModel. If the lookup yields null, or the destination has no parent
                // route, the view model is scoped to the current owner instead.
                parentBackStackEntry?.let { hiltViewModel<AudioViewModel>(it) }
                    ?: hiltViewModel<AudioViewModel>()
            } ?: hiltViewModel()
        // Resolved the same way as the AudioViewModel, with its own remembered parent lookup.
        val musicPlayerParentViewModel: MusicViewModel =
            backStackEntry.destination.parent?.route?.let { parentRoute ->
                val parentBackStackEntry = remember(backStackEntry) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentBackStackEntry?.let { hiltViewModel<MusicViewModel>(it) }
                    ?: hiltViewModel<MusicViewModel>()
            } ?: hiltViewModel()
        // collectAsState makes the reads of .value below trigger recomposition when either view
        // model's state changes.
        val musicPlayerParentState = musicPlayerParentViewModel.musicScreenState.collectAsState()
        val musicPlayerPlayerState = musicPlayerAudioViewModel.observableAudioState.collectAsState()
        val musicPlayerContext = LocalContext.current
        val musicPlayerLevelContext = levelContext()
        // Keyed on Unit, so playback starts once when the destination enters composition, using
        // the argument values read at that moment, and does not start again on recomposition.
        LaunchedEffect(Unit) {
            startMusicPlayback(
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
        // A paid track for a user without premium stops playback and opens payment.
        LaunchedEffect(musicPlayerParentState.value.currentPlayedMusic) {
            checkPaidMusic(
                musicPlayerParentState,
                musicPlayerLevelContext,
                musicPlayerAudioViewModel,
                musicPlayerContext,
                navController,
            )
        }
        // The UpdateLastPlayedActivity object is the effect block. It restarts whenever the
        // selected trackId changes, and the instances built on other recompositions are ignored
        // while the key stays the same.
        LaunchedEffect(
            musicPlayerAudioViewModel.currentSelectedAudio.trackId,
            UpdateLastPlayedActivity(musicPlayerParentViewModel, musicPlayerPlayerState)
        )
        // derivedStateOf keeps a live view of currentPlayedMusic, so the delete prompt can read
        // the track that is current at click time.
        val currentMusic = remember { derivedStateOf { musicPlayerParentState.value.currentPlayedMusic } }

        MusicPlayerScreen(
            activityId = activityId ?: "",
            imFrom = imFrom,
            eventHelper = eventHelper,
            state = musicPlayerPlayerState.value,
            onProgress = { musicPlayerAudioViewModel.onAudioUiEvents(UIEvents.UpdateProgress(it)) },
            onEvent = { musicPlayerAudioViewModel.onAudioUiEvents(it) },
            activityName = musicPlayerAudioViewModel.currentSelectedAudio.trackName,
            downloadProgress = musicPlayerParentState.value.currentActivityDownloadProgress,
            isFavorite = musicPlayerParentState.value.isCurrentActivityFavorite,
            onDeleteClicked = DeleteActivityPrompt(currentMusic, musicPlayerLevelContext, musicPlayerParentViewModel, musicPlayerContext),
            onDownloadClicked = DownloadMusicClickAction(
                eventHelper,
                musicPlayerParentState,
                musicPlayerParentViewModel,
                musicPlayerContext,
                musicPlayerLevelContext,
                musicPlayerAudioViewModel,
                navController,
            ),
            onFavoriteToggled = FavoriteToggleAction(musicPlayerParentState, musicPlayerParentViewModel),
            fromDownloads = false,
            updateLastPlayedActivity = UpdateLastPlayedAction(musicPlayerParentViewModel),
            onShare = {
                musicPlayerParentViewModel.onEvent(
                    MusicScreenEvents.ShareMusic(musicPlayerContext, musicPlayerParentState.value.currentPlayedMusic)
                )
            },
            thumbnailUrl = musicPlayerParentState.value.currentPlayedMusic?.thumbnailSmUrl
                ?: musicPlayerAudioViewModel.currentSelectedAudio.trackImageUrl,
            onBack = {
                if (isFromDeeplink) {
                    // A deeplink may have opened the player without a normal back stack, so back
                    // goes to Home. popUpTo Home inclusive clears any existing Home entry and the
                    // entries above it, which leaves a single Home.
                    navController.navigate(Screens.HomeScreen()) {
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.popBackStack()
                }
            },
            musicChangedEvent = MusicChangeEventAction(
                musicPlayerParentState,
                eventHelper,
                imFrom,
                subSection,
                musicPlayerAudioViewModel,
            ),
        )
    }
}
