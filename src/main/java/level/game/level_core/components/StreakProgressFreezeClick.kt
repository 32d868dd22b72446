/*
 * Click handler that finds the entry at the stored index and passes its date to the freeze
 * callback.
 */
package level.game.level_core.components

import level.game.level_core.domain.CommitmentStreak

internal class StreakProgressFreezeClick(
    private val freezeStreak: (String) -> Unit,
    private val commitmentDays: List<CommitmentStreak>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        freezeStreak(commitmentDays[index].date)
    }
}
