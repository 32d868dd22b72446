/*
 * Works as a no-argument callback that logs the user out and then resets the root, performance,
 * today and body view-model states. It ends by clearing the shared streak-freeze flag, so a later
 * session starts with that flag false.
 */
package level.game

import androidx.compose.runtime.MutableState
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal class MainActivityOnCreate241(
    private val activity: MainActivity,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isFreezeStreakCalledDelegate: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        // Logout comes before the resets, the same order used by the callback in onCreate23.
        activity.rootViewModel.logout(activity)
        insightsViewModel.onEvent(PerformanceEvents.ResetState)
        activity.rootViewModel.resetStates()
        todayViewModel.resetStates()
        bodyMainViewModel.onEvent(BodySectionEvents.ResetState)
        // Clears the delegated isFreezeStreakCalled state
        isFreezeStreakCalledDelegate.value = false
    }
}
