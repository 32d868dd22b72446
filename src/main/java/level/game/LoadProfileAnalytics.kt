/*
 * Asks the supplied performance view model to load profile analytics by sending a
 * LoadProfileAnalytics event.
 */
package level.game

import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel

internal fun MainActivity.loadProfileAnalytics(
    insightsViewModel: PerformanceViewModel
) {
    insightsViewModel.onEvent(
        PerformanceEvents.LoadProfileAnalytics
    )
}
