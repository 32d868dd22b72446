/*
 * Composes the offline screens that My downloads opens, plus the exit routine they share. Each
 * reads the chosen activity from the DownloadsViewModel it is given and asks Hilt for its own view
 * models through the default owner. Each audio player loads that activity in an effect keyed on
 * its id, and the meditation and sleep players start the media service there. Screen callbacks are
 * bound to handler objects or to the audio view model's event handler. Download buttons do
 * nothing, and the music and sleep players fix the progress at DownloadFinished.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.screens.SingleWorkoutDetailsScreen
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MeditationPlayerScreen
import level.game.feature_media_player.audio.presentation.MusicPlayerScreen
import level.game.feature_media_player.audio.presentation.SleepPlayerScreen
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioPlayerDisplayedUser
import unnamed.levelContext

/*
 * The offline players of My downloads. Each plays the activity the downloads list chose
 * (DownloadsViewModel.activityToPlay) from its downloaded file, without the backend.
 */

/**
 * Leaves an offline player: a completion it kept on the device goes to the worker that sends it once online, then
 * playback and the media service stop.
 */
private fun leaveOfflinePlayer(context: android.content.Context, audio: AudioViewModel, navController: NavHostController) {
    // Runs first, while audio still holds this session's state; resetStates is called only after
    // the service has been stopped.
    updateOfflineActivityIfCompleted(audio, context)
    context.stopMeditationService()
    audio.resetStates()
    // Popping comes last, after playback and player state have been cleared.
    navController.popBackStack()
}

@Composable
internal fun OfflineMeditationPlayer(downloadsViewModel: DownloadsViewModel, navController: NavHostController, eventHelper: EventHelper) {
    val context = LocalContext.current
    val levelContext = levelContext()
    // hiltViewModel() without an owner gives view models of this destination, unlike
    // downloadsViewModel, which comes from the graph.
    val meditationViewModel: MeditationViewModel = hiltViewModel()
    val audio: AudioViewModel = hiltViewModel()
    val downloaded = downloadsViewModel.activityToPlay.collectAsState()
    val uiState = meditationViewModel.meditationDetailsUiState.collectAsState()
    val audioState = audio.observableAudioState.collectAsState()
    // Keyed on the activity id, so choosing another activity reloads while recomposition alone
    // does not; a null id still runs the effect once.
    LaunchedEffect(downloaded.value?.id) {
        // Called even when nothing is chosen; the load and service start below happen only for a
        // non-null activity.
        playDownloadedMeditation(meditationViewModel, downloaded)
        downloaded.value?.let {
            audio.loadActivityData(it, context, isFromDownloads = true, _imFrom = "My Download", _subSection = "Meditation")
            // The service is started after loadActivityData, so the activity has already been
            // handed to the player.
            startService(context)
        }
    }
    // Remembered without keys; it holds the downloaded State object, so it reads the activity
    // current at call time, not the one at creation.
    val skip = remember { SkipDownloadedMeditation(context, audio, navController, downloaded, eventHelper) }
    // isLoading is fixed at false, groupUsers is empty, and the download and friends actions are
    // no-ops on this offline screen.
    MeditationPlayerScreen(
        currentPlayingActivity = downloaded.value,
        isLoading = false,
        state = audioState.value,
        onEvent = { audio.onAudioUiEvents(it) },
        skipMeditation = skip,
        removeFromGroup = skip,
        groupUsers = emptyList<AudioPlayerDisplayedUser>(),
        onDownload = {},
        downloadState = uiState.value.singleMeditationDownloadState,
        onFavorite = SingleMeditationFavouriteClick(eventHelper, meditationViewModel, uiState, downloaded),
        isFavorite = uiState.value.isMeditationFavorite,
        isFromDownloads = true,
        onShare = SingleMeditationShareClick(eventHelper, meditationViewModel, downloaded),
        onDelete = SingleMeditationDeleteClick(eventHelper, meditationViewModel, levelContext, context),
        isDndOn = uiState.value.isDndModeOn,
        onDndToggled = SingleMeditationDndToggle(eventHelper, meditationViewModel, levelContext, context),
        navigateToMeditateWithFriends = {}
    )
}

@Composable
internal fun OfflineMusicPlayer(downloadsViewModel: DownloadsViewModel, navController: NavHostController, eventHelper: EventHelper) {
    val context = LocalContext.current
    val levelContext = levelContext()
    val musicViewModel: MusicViewModel = hiltViewModel()
    val audio: AudioViewModel = hiltViewModel()
    val downloaded = downloadsViewModel.activityToPlay.collectAsState()
    val musicState = musicViewModel.musicScreenState.collectAsState()
    val audioState = audio.observableAudioState.collectAsState()
    // All loading is left to playDownloadedMusic, which is given the music, downloads and audio
    // view models and the context.
    LaunchedEffect(downloaded.value?.id) {
        playDownloadedMusic(downloaded, musicViewModel, downloadsViewModel, eventHelper, audio, context)
    }
    MusicPlayerScreen(
        activityId = downloaded.value?.id?.toString() ?: "",
        imFrom = "My Download",
        eventHelper = eventHelper,
        state = audioState.value,
        onProgress = { audio.onAudioUiEvents(UIEvents.UpdateProgress(it)) },
        onEvent = { audio.onAudioUiEvents(it) },
        activityName = audio.currentSelectedAudio.trackName,
        downloadProgress = DownloadProgress.DownloadFinished,
        isFavorite = musicState.value.isCurrentActivityFavorite,
        onDeleteClicked = DeleteActivityPrompt(downloaded, levelContext, musicViewModel, context),
        onDownloadClicked = {},
        onFavoriteToggled = FavoriteToggleAction(musicState, musicViewModel),
        fromDownloads = true,
        updateLastPlayedActivity = UpdateLastPlayedAction(musicViewModel),
        onShare = { musicViewModel.onEvent(MusicScreenEvents.ShareMusic(context, downloaded.value)) },
        thumbnailUrl = downloaded.value?.thumbnailSmUrl ?: "",
        onBack = { leaveOfflinePlayer(context, audio, navController) },
        musicChangedEvent = {}
    )
}

@Composable
internal fun OfflineSleepPlayer(downloadsViewModel: DownloadsViewModel, navController: NavHostController, eventHelper: EventHelper) {
    val context = LocalContext.current
    val levelContext = levelContext()
    val sleepViewModel: SleepViewModel = hiltViewModel()
    val audio: AudioViewModel = hiltViewModel()
    val downloaded = downloadsViewModel.activityToPlay.collectAsState()
    val sleepUiState = sleepViewModel.sleepUiState.collectAsState()
    val audioState = audio.observableAudioState.collectAsState()
    // The same keyed load as the meditation player, without a separate feature view-model step.
    LaunchedEffect(downloaded.value?.id) {
        downloaded.value?.let { activity: ActivityResponse ->
            audio.loadActivityData(activity, context, isFromDownloads = true, _imFrom = "My Download", _subSection = "Sleep")
            startService(context)
        }
    }
    // Wraps the shared exit routine in one lambda for the screen's buttons.
    val leave = { leaveOfflinePlayer(context, audio, navController) }
    // Favorite toggling sends the activity's id to the sleep view model and does nothing while no
    // activity is chosen. The timer is set through SleepEvents and shown from currentTimer.
    SleepPlayerScreen(
        eventHelper = eventHelper,
        sleepItem = downloaded.value,
        isEnded = audio.isEnded,
        audioState = audioState.value,
        audioActions = { audio.onAudioUiEvents(it) },
        onBackClick = leave,
        coverImage = downloaded.value?.insideImage ?: "",
        onWishlistClick = leave,
        isWishListed = sleepUiState.value.isSleepFavorite,
        onSleepFavClick = { downloaded.value?.let { sleepViewModel.onEvent(SleepEvents.ToggleFavorite(it.id)) } },
        onDownloadClick = {},
        singleSleepDownloadState = DownloadProgress.DownloadFinished,
        onTimerSet = { sleepViewModel.onEvent(SleepEvents.OnTimerSet(it)) },
        sleepTimerState = sleepViewModel.currentTimer,
        onUrlShared = {},
        onClick = sleepPlayerAction10(downloaded, levelContext, sleepViewModel, context)
    )
}

/** A downloaded workout's details, read from the stored activity; its start opens the offline workout player. */
@Composable
internal fun OfflineWorkoutDetails(downloadsViewModel: DownloadsViewModel, navController: NavHostController, eventHelper: EventHelper) {
    // Only a workout view model is used here: no audio view model is created and no media service
    // is started.
    val workoutViewModel: BodySectionViewModel = hiltViewModel()
    val downloaded = downloadsViewModel.activityToPlay.collectAsState()
    val workoutDetailsState = workoutViewModel.singleWorkoutScreenState.collectAsState()
    // Reloads the details from the stored activity whenever the chosen activity's id changes.
    LaunchedEffect(downloaded.value?.id) { loadSingleWorkoutOffline(downloaded, workoutViewModel) }
    // Back only pops, without the exit routine, and payment does nothing; play is handed to
    // DownloadsNavigation143 with the details state.
    SingleWorkoutDetailsScreen(
        eventHelper = eventHelper,
        state = workoutDetailsState.value,
        onAction = BodySectionEventHandler(workoutViewModel),
        onPlayClicked = DownloadsNavigation143(eventHelper, workoutDetailsState, navController),
        isFromDownloads = true,
        onBackClicked = { navController.popBackStack() },
        onPaymentClicked = {}
    )
}
