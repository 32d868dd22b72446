/*
 * Runs the stored cancel callback, if any, then calls toggleJourneyGoalChange positionally with
 * two nulls, false and the current description text.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class JourneyChangeDismissAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleJourneyGoalChange(
            null,
            null,
            false,
            levelContext.journeyDialogdescriptionText.value
        )
    }
}
