/*
 * Defines the navigation destination for the sleep player. It decodes the route arguments and
 * collects the sleep and audio view model states. Two keyed effects react to the requested
 * activity id and to the resolved activity. It then renders SleepPlayerScreen, with its callbacks
 * routed to logging through eventHelper, to SleepEvents on the shared sleepViewModel, and to
 * helper-built handlers. The sleepViewModel and navController come from the constructor, while the
 * AudioViewModel is obtained per destination through Hilt.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.SleepPlayerScreen
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Holds the dependencies shared across compositions; invoke lets an instance be called like a
 * composable taking the back stack entry.
 */
internal class SleepPlayerDestination(
    private val sleepViewModel: SleepViewModel,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val context = LocalContext.current
        // toRoute decodes the typed Screens.SleepPlayerScreen arguments from this back stack
        // entry.
        val args = it.toRoute<Screens.SleepPlayerScreen>()
        // Missing arguments become empty strings, so for example a route without an activityId
        // still gives a non-null "" effect key and parameter.
        val activityId = args.activityId ?: ""
        val imFrom = args.imFrom ?: ""
        val subSection = args.subSection ?: ""
        val isFromDeeplink = args.isFromDeeplink
        // hiltViewModel scopes the AudioViewModel to the current view model store owner, which
        // inside a NavHost is this back stack entry.
        val audioViewModel = hiltViewModel<AudioViewModel>()
        // The State objects themselves are passed to the effects and helpers, so those read the
        // latest values rather than the ones captured at launch.
        val sleepUiState = sleepViewModel.sleepUiState.collectAsState()
        val audioState = audioViewModel.observableAudioState.collectAsState()
        val activityToPlay = sleepViewModel.activityToPlay.collectAsState()
        val levelContext = levelContext()
        // Keyed on activityId, so it runs once per id and is cancelled and restarted only when the
        // id changes, not on every recomposition.
        LaunchedEffect(activityId) {
            sleepPlayerEffect(
                audioViewModel,
                activityId,
                sleepViewModel,
                sleepUiState,
                activityToPlay
            )
        }
        // Keyed on the current activity value, so it runs again each time the collected activity
        // changes, for example from null to a loaded item.
        LaunchedEffect(activityToPlay.value) {
            sleepPlayerActivityEffect(
                audioViewModel,
                context,
                activityToPlay,
                eventHelper,
                imFrom,
                subSection,
                levelContext,
                audioState
            )
        }
        SleepPlayerScreen(
            eventHelper = eventHelper,
            sleepItem = sleepUiState.value.singleSleepItem,
            isEnded = audioViewModel.isEnded,
            audioState = audioState.value,
            audioActions = { audioViewModel.onAudioUiEvents(it) },
            onBackClick = sleepPlayerAction4(
                context = context,
                audioViewModel = audioViewModel,
                levelContext = levelContext,
                sleepViewModel = sleepViewModel,
                activityToPlay = activityToPlay,
                imFrom = imFrom,
                navController = navController,
                eventHelper = eventHelper
            ),
            coverImage = activityToPlay.value?.insideImage ?: "",
            onWishlistClick = sleepPlayerAction5(
                audioViewModel = audioViewModel,
                context = context,
                sleepViewModel = sleepViewModel,
                navController = navController,
                isFromDeeplink = isFromDeeplink,
                imFrom = imFrom,
                eventHelper = eventHelper
            ),
            isWishListed = sleepUiState.value.isSleepFavorite,
            onSleepFavClick = sleepPlayerAction6(
                eventHelper = eventHelper,
                sleepViewModel = sleepViewModel,
                activityId = activityId,
                sleepUiState = sleepUiState
            ),
            onDownloadClick = {
                eventHelper.buttonClickedEvent("Download", "Sleep Player")
                sleepViewModel.onEvent(
                    SleepEvents.StartSingleSleepActivityDownload(context) { downloadOption ->
                        when (downloadOption) {
                            // For a non-premium user the description text is set first, and then
                            // the premium dialog is shown; confirming leads through
                            // StopServiceAndOpenPaymentFromPremium, and cancelling dismisses the
                            // dialog.
                            DownloadAvailabilityOptions.NotAPremiumUser -> {
                                levelContext.downloadDialogDescriptionText.value =
                                    context.getString(R.string.upgradeForFeature2)
                                levelContext.toggleDownloadAvailableForPremiumDialog(
                                    isVisible = true,
                                    confirmAction = StopServiceAndOpenPaymentFromPremium(
                                        context = context,
                                        audioPlayerViewModel = audioViewModel,
                                        navController = navController,
                                        eventHelper = eventHelper
                                    ),
                                    cancelAction = DismissPremiumDownloadDialog(levelContext)
                                )
                            }

                            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                                // Confirming reads activityToPlay at click time, so nothing is
                                // downloaded if no activity is loaded by then.
                                levelContext.toggleMonthlyUserFirstDownloadDialog(
                                    isVisible = true,
                                    confirmAction = {
                                        activityToPlay.value?.let { activity ->
                                            sleepViewModel.onEvent(
                                                SleepEvents.StartDownloadImmediately(context, activity)
                                            )
                                        }
                                    }
                                )
                                // With count 3 the title becomes "3 Activities Left", and the
                                // description is the canDownloadOnly string followed by " 3 " and
                                // the activitiesWithCurrPlan string.
                                levelContext.monthlyUserFirstDownloadText.value =
                                    "${downloadOption.count} Activities Left"
                                levelContext.monthlyUserFirstDownloadDesc.value = context.getString(
                                    R.string.canDownloadOnly
                                ) + " ${downloadOption.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
                            }

                            else -> Unit
                        }
                    }
                )
            },
            singleSleepDownloadState = sleepUiState.value.singleSleepDownloadState,
            onTimerSet = { timer ->
                timer?.let {
                    // The analytics event is logged only for a non-null timer, but OnTimerSet is
                    // sent to the view model in both cases, including with null.
                    eventHelper.buttonClickedEvent(
                        "Timer Set",
                        "Sleep",
                        it.description ?: ""
                    )
                }
                sleepViewModel.onEvent(
                    SleepEvents.OnTimerSet(
                        timer
                    )
                )
            },
            sleepTimerState = sleepViewModel.currentTimer,
            onUrlShared = {
                eventHelper.buttonClickedEvent(
                    "Share",
                    "Sleep"
                )
                sleepViewModel.onEvent(SleepEvents.OnUrlShared)
            },
            onClick = sleepPlayerAction10(
                activityToPlay = activityToPlay,
                levelContext = levelContext,
                sleepViewModel = sleepViewModel,
                context = context
            )
        )
    }
}
