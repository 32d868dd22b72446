/*
 * Registers the single meditation player destination, which can also be opened by deep link. On
 * entry it updates the coach data and starts following the group room. Once the loaded
 * meditation's id matches the route's, MeditationLaunchAction starts playback. When a
 * recomposition sees a new isEnded value, completeSingleMeditationJourney handles the ending with
 * the journey and series flags. Room users become the avatars shown, and one remembered close
 * action serves both skip and leaving the group.
 */
package level.game.utils

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import kotlin.jvm.internal.Ref
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.JourneyState
import level.game.feature_media_player.audio.presentation.MeditationPlayerScreen
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.AudioPlayerDisplayedUser
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * The single meditation player: loads the meditation the route names, plays it through
 * MeditationLaunchAction once loaded, follows its group room when it has one, and on its end
 * goes on through completeSingleMeditationJourney.
 */
fun NavGraphBuilder.singleMeditationPlayerNavigation(eventHelper: EventHelper, navController: NavHostController) {
    composable<Screens.MediationPlayer>(deepLinks = listOf(navDeepLink(SingleMeditationDeepLinkBuilder))) { entry ->
        val args = entry.toRoute<Screens.MediationPlayer>()
        // Null route fields become empty strings. An empty roomId is still passed to the room
        // observer and the close action.
        val activityId = args.activityId ?: ""
        val roomId = args.roomId ?: ""
        val imFrom = args.imFrom ?: ""
        val subSection = args.subSection ?: ""
        val context = LocalContext.current
        val levelContext = levelContext()
        val scope = rememberCoroutineScope()
        val meditationViewModel: MeditationViewModel = hiltViewModel()
        val audioPlayerViewModel: AudioViewModel = hiltViewModel()
        val groupMeditationViewModel: GroupMeditationViewModel = hiltViewModel()
        val uiState = meditationViewModel.meditationDetailsUiState.collectAsState()
        val meditationToPlay = meditationViewModel.activityToPlay.collectAsState()
        val audioState = audioPlayerViewModel.observableAudioState.collectAsState()
        val room = groupMeditationViewModel.currentRoomDetails.collectAsState()
        // Both are kept across recompositions and handed to completeSingleMeditationJourney.
        val journeyState = remember { mutableStateOf(JourneyState()) }
        val rewardEarned = remember { mutableStateOf("") }
        // A mutable Ref seeded from the route. The completion step can change it without
        // triggering a recomposition, which a State would do.
        val isLastSeries = remember { Ref.BooleanRef().apply { element = args.isLastSeries } }
        // Keyed on activityId, so both steps run once per id, with the coach update first.
        LaunchedEffect(activityId) {
            singleMeditationCoachUpdate(levelContext, meditationViewModel, activityId, uiState)
            SingleMeditationRoomObserver(roomId, groupMeditationViewModel)
        }
        // Keyed on the loaded id. Playback starts only when that id, as text, equals the route's.
        // For example, id 42 matches "42", while a null or different id does nothing. The trailing
        // () runs the built action at once.
        LaunchedEffect(meditationToPlay.value?.id) {
            if (meditationToPlay.value?.id?.toString() == activityId) {
                MeditationLaunchAction(
                    scope, context, meditationToPlay, eventHelper, imFrom, subSection, levelContext,
                    audioPlayerViewModel, args.journeyId ?: "", args.stageId ?: "", uiState
                )()
            }
        }
        // Runs on the first composition and again whenever a recomposition sees a different
        // isEnded value. The journey flags and reward state decide what follows.
        LaunchedEffect(audioPlayerViewModel.isEnded) {
            completeSingleMeditationJourney(
                audioPlayerViewModel, meditationViewModel, context, isLastSeries, args.isLastStage,
                args.isLastJourney, args.journeyReward, args.journeyId ?: "", imFrom, navController,
                levelContext, eventHelper, args.seriesId, journeyState, rewardEarned
            )
        }
        // Remembered without keys. The same instance is passed as both skipMeditation and
        // removeFromGroup.
        val close = remember {
            CloseMeditationPlayer(
                levelContext, meditationViewModel, audioPlayerViewModel, context, navController, roomId,
                groupMeditationViewModel, args.isFromDeeplink, imFrom, eventHelper
            )
        }
        // The room's user list may be null, which gives no avatars.
        MeditationPlayerScreen(
            currentPlayingActivity = meditationToPlay.value,
            isLoading = uiState.value.isLoading,
            state = audioState.value,
            onEvent = { audioPlayerViewModel.onAudioUiEvents(it) },
            skipMeditation = close,
            removeFromGroup = close,
            groupUsers = room.value?.room_users.orEmpty().map { AudioPlayerDisplayedUser(it.user_name, it.user_img_url) },
            onDownload = SingleMeditationDownloadClick(
                eventHelper, meditationViewModel, context, levelContext, navController, audioPlayerViewModel
            ),
            downloadState = uiState.value.singleMeditationDownloadState,
            onFavorite = SingleMeditationFavouriteClick(eventHelper, meditationViewModel, uiState, meditationToPlay),
            isFavorite = uiState.value.isMeditationFavorite,
            isFromDownloads = args.isFromDownloads,
            onShare = SingleMeditationShareClick(eventHelper, meditationViewModel, meditationToPlay),
            onDelete = SingleMeditationDeleteClick(eventHelper, meditationViewModel, levelContext, context),
            isDndOn = uiState.value.isDndModeOn,
            onDndToggled = SingleMeditationDndToggle(eventHelper, meditationViewModel, levelContext, context),
            navigateToMeditateWithFriends = {
                meditationToPlay.value?.let {
                    // Only when a meditation is loaded. A missing name or URL becomes an empty
                    // string, and a missing xp becomes 0.
                    navController.safeNavigate(
                        Screens.GroupMeditationParent(
                            it.id.toString(), it.name ?: "", it.xp ?: 0, it.activityUrl ?: ""
                        )
                    )
                }
            }
        )
    }
}
