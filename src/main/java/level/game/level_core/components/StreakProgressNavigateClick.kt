/*
 * Click handler that opens the scratch page with the stored day's date, but only when that day's
 * activity is completed.
 */
package level.game.level_core.components

import level.game.level_core.domain.CommitmentStreak

internal class StreakProgressNavigateClick(
    private val commitmentDays: List<CommitmentStreak>,
    private val index: Int,
    private val navigateToScratchPage: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (commitmentDays[index].activityCompleted)
            navigateToScratchPage(commitmentDays[index].date)
    }
}
