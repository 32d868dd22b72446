/*
 * Leaves the sleep player after a skip signal. It records the skipped flag, stops the meditation
 * service, resets audio and sleep state, and pops the current destination. How the player was
 * opened then decides whether it also navigates to the home screen.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SleepActivitySkipHandler internal constructor(
    private val audioPlayerViewModel: AudioViewModel,
    private val context: Context,
    private val sleepViewModel: SleepViewModel,
    private val navController: NavHostController,
    private val isFromDeeplink: Boolean,
    private val imFrom: String,
    private val eventHelper: EventHelper
) : Function1<Boolean, Unit> {
    override fun invoke(skipped: Boolean) {
        audioPlayerViewModel.activitySkipped(skipped)
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        sleepViewModel.onEvent(SleepEvents.Reset)
        navController.popBackStack()
        // A deep-link entry goes home with the stack cleared up to home. The DFAD entry logs a
        // payment page visit and opens home with its fourth flag set. Any other entry only pops.
        if (isFromDeeplink) {
            navController.safeNavigate(Screens.HomeScreen(), builder = HomeSafeNavigation)
        } else if (imFrom == "DFAD") {
            eventHelper.pageVisitEvent("Payment", "Sleep Player")
            navController.safeNavigate(Screens.HomeScreen(false, false, false, true), builder = PaymentHomeSafeNavigation)
        }
    }
}
