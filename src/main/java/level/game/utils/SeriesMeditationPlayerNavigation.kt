/*
 * Registers the series meditation player destination, which can also be opened by deep link. Route
 * arguments drive two effects: loading the series when its id changes, and auto-play each time the
 * series data changes. Two handlers are remembered: exit and play. The meditation UI state and the
 * audio state feed MeditationPlayerSeriesScreen. Playing an episode logs it through play, records
 * it in MeditationViewModel, loads it into AudioViewModel and starts the playback service.
 */
package level.game.utils

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MeditationPlayerSeriesScreen
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * The series meditation player: loads the series, plays the item the route names (or the one at
 * its start index) and wires the first commit's SeriesMeditation* handlers to the series screen.
 */
fun NavGraphBuilder.seriesMeditationPlayerNavigation(eventHelper: EventHelper, navController: NavHostController) {
    // Also opened by links that match DeepLinkUriPattern. The same typed route is read from the
    // entry below.
    composable<Screens.SeriesMeditationPlayer>(deepLinks = listOf(navDeepLink(DeepLinkUriPattern))) { entry ->
        val args = entry.toRoute<Screens.SeriesMeditationPlayer>()
        // Missing origin fields become empty strings, so the analytics and load calls never get
        // null.
        val imFrom = args.imFrom ?: ""
        val subSection = args.subSection ?: ""
        val context = LocalContext.current
        val levelContext = levelContext()
        val meditationViewModel: MeditationViewModel = hiltViewModel()
        val audioPlayerViewModel: AudioViewModel = hiltViewModel()
        val uiState = meditationViewModel.meditationDetailsUiState.collectAsState()
        val playing = meditationViewModel.activityToPlay.collectAsState()
        val audioState = audioPlayerViewModel.observableAudioState.collectAsState()
        // Starts from the route's shouldScroll and is handed as mutable state to the exit and play
        // handlers. The screen reads its current value.
        val scrollPlayer = remember { mutableStateOf(args.shouldScroll) }
        // isFirstPlay goes to the auto-play step and rewardEarned to the completion action. Both
        // survive recomposition.
        val isFirstPlay = remember { mutableStateOf(true) }
        val rewardEarned = remember { mutableStateOf("") }
        // Keyed on seriesId, so the series is requested only when a new id is shown. A missing
        // activity id is sent as an empty string.
        LaunchedEffect(args.seriesId) {
            meditationViewModel.onEvent(
                MeditationScreenEvents.LoadSeriesMeditation(
                    args.seriesId, args.activityToPlayId ?: "", args.isFromDeeplink, false
                )
            )
        }
        // Runs with the initial seriesData and again each time it changes. shouldScroll is passed
        // as text, for example true becomes "1" and false becomes "0".
        LaunchedEffect(uiState.value.seriesData) {
            seriesMeditationAutoPlay(
                meditationViewModel, if (args.shouldScroll) "1" else "0", eventHelper, imFrom, subSection,
                args.indexOfItemToStart, levelContext, audioPlayerViewModel, context, args.seriesId,
                uiState, isFirstPlay
            )
        }
        // remember has no keys, so this handler keeps the args and view models from the first
        // composition for as long as the entry is shown.
        val exit = remember {
            SeriesMeditationExitAction(
                levelContext, meditationViewModel, audioPlayerViewModel, context, navController,
                args.isFromDeeplink, args.isFromNotification, imFrom, eventHelper, scrollPlayer
            )
        }
        // The same instance serves as the first step of onSeriesItemPlayed and as onScrollStart.
        val play = remember { SeriesMeditationPlay(eventHelper, imFrom, subSection, scrollPlayer) }
        // The download, delete, favourite, DND and share handlers are built anew on each
        // recomposition. Only exit and play are remembered.
        MeditationPlayerSeriesScreen(
            favorites = uiState.value.favorites,
            eventHelper = eventHelper,
            shouldScroll = scrollPlayer.value,
            currentPlayingActivity = playing.value,
            hasEnded = audioPlayerViewModel.isEnded,
            state = audioState.value,
            onEvent = { audioPlayerViewModel.onAudioUiEvents(it) },
            skipMeditation = exit,
            onAudioEnded = {
                SeriesMeditationCompletionAction(
                    audioPlayerViewModel, meditationViewModel, context, eventHelper, levelContext,
                    imFrom, navController, rewardEarned
                )
            },
            bannerUrl = uiState.value.seriesItem?.insideImage ?: "",
            seriesItems = uiState.value.seriesData,
            onSeriesItemPlayed = { activity ->
                // A locked episode sends a free user to the plans, as navigateToActivityDetails does a paid activity.
                if (activity.isLocked == true && !levelContext.isCurrentUserPremium.value) {
                    // A free user who taps a locked episode goes to the plans and nothing plays.
                    // If isLocked is null, the episode counts as unlocked.
                    navController.safeNavigate(Screens.PaymentParent(false, imFrom))
                    // This returns from the lambda only, so the play, record, load and service
                    // steps below are skipped.
                    return@MeditationPlayerSeriesScreen
                }
                play(activity)
                meditationViewModel.onEvent(MeditationScreenEvents.OnSeriesItemPlayed(activity))
                audioPlayerViewModel.loadActivityData(
                    activityResponse = activity, context = context, _imFrom = imFrom,
                    _subSection = subSection, seriesId = args.seriesId
                )
                startService(context)
            },
            downloadMap = meditationViewModel.downloadStateMap,
            onDownloadClicked = SeriesDownloadDropdownHandler(
                eventHelper, meditationViewModel, context, levelContext, audioPlayerViewModel, navController
            ),
            onDelete = SeriesMeditationDeleteClick(eventHelper, levelContext, meditationViewModel, context),
            onFavorite = SeriesMeditationFavouriteToggled(context, eventHelper, meditationViewModel, uiState),
            isFavorite = uiState.value.isMeditationFavorite,
            coachName = uiState.value.seriesCoachName,
            coachThumbnail = uiState.value.seriesCoachThumbnail,
            onDndToggled = SeriesMeditationDndToggled(eventHelper, meditationViewModel, context),
            isDndOn = uiState.value.isDndModeOn,
            onShare = SeriesMeditationShare(eventHelper, meditationViewModel),
            seriesDetails = uiState.value.seriesItem,
            isLoading = uiState.value.isLoading,
            onScrollStart = play,
            checkFavourite = { it?.let(SeriesMeditationCheckFavourites(meditationViewModel)) }
        )
    }
}
