/*
 * Runs logout as one callback: the root view model logs out using the activity, then the
 * performance, root, today and body view models each clear their own state.
 */
package level.game

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel

class LogoutAction(
    private val activity: MainActivity,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
) : () -> Unit {
    override fun invoke() {
        // Logout runs before any reset, so state is cleared only after the logout call returns.
        activity.rootViewModel.logout(activity)
        insightsViewModel.onEvent(PerformanceEvents.ResetState)
        activity.rootViewModel.resetStates()
        todayViewModel.resetStates()
        bodyMainViewModel.onEvent(BodySectionEvents.ResetState)
    }
}
