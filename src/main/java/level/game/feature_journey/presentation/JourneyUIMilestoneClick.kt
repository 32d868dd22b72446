/*
 * Zero-argument click callback bound to one Stage. Invoking it converts that stage's stage value
 * to a string and passes it to the stored navigation function.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.data.Stage

internal class JourneyUIMilestoneClick(
    private val navigateToMilestone: (String) -> Unit,
    private val stage: Stage,
) : () -> Unit {
    override fun invoke() { navigateToMilestone(stage.stage.toString()) }
}
