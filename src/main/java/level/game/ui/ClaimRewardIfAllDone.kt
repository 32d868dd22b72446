/*
 * Callable that fires onRewardClaimed only when all tasks are completed and the reward remains
 * unclaimed.
 */
package level.game.ui

import level.game.level_core.data.TodayStatsResponse

internal class ClaimRewardIfAllDone(
    private val tasks: TodayStatsResponse,
    private val onRewardClaimed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (tasks.allCompleted && !tasks.isClaimed) onRewardClaimed()
    }
}
