/*
 * A callable that exits a series meditation before it ends. Invoking it marks the coach
 * notification as skipped, turns Do Not Disturb off and reports the skip to the audio view model.
 * It then stops the meditation service, resets the player and pops the player screen. Users who
 * arrived by deep link or notification go to a fresh home screen. Those whose imFrom is "DFAD"
 * have a payment page visit logged and go to home with the DFAD flag. Everyone else stays on
 * whatever screen the pop leaves.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SeriesMeditationExitAction(
    levelContext: LevelContext,
    meditationViewModel: MeditationViewModel,
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    navController: NavHostController,
    isFromDeeplink: Boolean,
    isFromNotification: Boolean,
    imFrom: String,
    eventHelper: EventHelper,
    scrollPlayer: MutableState<Boolean>
) : Function0<Unit> {
    /**
     * These fields are set once in init and read only by invoke.
     */
    private val levelContext: LevelContext
    private val meditationViewModel: MeditationViewModel
    private val audioPlayerViewModel: AudioViewModel
    private val context: Context
    private val navController: NavHostController
    private val isFromDeeplink: Boolean
    private val isFromNotification: Boolean
    private val imFrom: String
    private val eventHelper: EventHelper
    private val scrollPlayer: MutableState<Boolean>
    override operator fun invoke() {
        levelContext.updateCoachNotificationData(activitySkipped = true)
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnDndModeToggled(
                toggledTo = false,
                onGivePermission = {})
        )
        // This passes the inverse of scrollPlayer, so a player that is not scrolling reports true.
        audioPlayerViewModel.activitySkipped(!scrollPlayer.value)
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        // The player entry is popped before any further navigation, so the home routes below act
        // on the stack left behind.
        navController.popBackStack()
        // The deep link and notification check comes first, so a DFAD origin arriving that way
        // still goes to the plain home screen.
        if (isFromDeeplink || isFromNotification) {
            navController.safeNavigate(
                Screens.HomeScreen(),
                builder = {
                    popUpTo(
                        Screens.HomeScreen()
                    ) {
                        inclusive = true
                    }
                }
            )
        } else if (imFrom == "DFAD") {
            eventHelper.pageVisitEvent(
                "Payment",
                "Meditation Player"
            )
            navController.safeNavigate(
                Screens.HomeScreen(
                    isFromDfad = true
                ),
                builder = {
                    popUpTo(
                        Screens.HomeScreen()
                    ) {
                        inclusive = true
                    }
                }
            )
        }
    }

    init {
        this.levelContext = levelContext
        this.meditationViewModel = meditationViewModel
        this.audioPlayerViewModel = audioPlayerViewModel
        this.context = context
        this.navController = navController
        this.isFromDeeplink = isFromDeeplink
        this.isFromNotification = isFromNotification
        this.imFrom = imFrom
        this.eventHelper = eventHelper
        this.scrollPlayer = scrollPlayer
    }
}
