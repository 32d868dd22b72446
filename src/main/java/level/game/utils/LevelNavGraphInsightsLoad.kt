/*
 * Prepares the insights screen on load: it selects tab 1 when the arguments ask to go to my
 * activity, and reloads streak commitment data only if a commitment has started. It requests
 * league data in every case.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.level_core.constants.Screens

suspend fun insightsLoad(
    arguments: Screens.InsightsParent,
    isCommitmentStarted: Boolean,
    reloadStreakCommitmentData:() -> Unit,
    insightsViewModel:PerformanceViewModel,
    performanceState: State<PerformanceState>
) {
    if (arguments.goToMyActivity) {
        performanceState.value.setSelectedTab(1)
    }

    if (isCommitmentStarted) {
        reloadStreakCommitmentData.invoke()
    }
    insightsViewModel.onEvent(PerformanceEvents.LoadLeagueData)
}
