/*
 * Returns the app to the splash screen. It resets the root view model's states, hands
 * callAppActivity a LogoutAction built from the three view models, clears the freeze streak flag,
 * and then navigates to the splash screen.
 */
package level.game

import androidx.compose.runtime.MutableState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class ResetToSplashAction(
    private val activity: MainActivity,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isFreezeStreakCalled: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.resetStates()
        activity.rootViewModel.callAppActivity(
            activity,
            LogoutAction(
                activity,
                insightsViewModel,
                todayViewModel,
                bodyMainViewModel,
            ),
        )
        // The flag is cleared here so that this state, which is shared with the drawer and the
        // main screen, reads false after the reset.
        isFreezeStreakCalled.value = false
        // Pops the current entry first so that the splash screen replaces it instead of stacking
        // above it.
        activity.navController.popBackStack()
        activity.navController.safeNavigate(Screens.SplashScreen)
    }
}
