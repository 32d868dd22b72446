/*
 * Returns a handler that sends the league-intro-seen event to the given performance view model.
 */
package level.game.utils

import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel

fun leagueIntroSeen(
    insightsViewModel: PerformanceViewModel
) = {
    insightsViewModel.onEvent(PerformanceEvents.LeagueIntroSeen)
}
