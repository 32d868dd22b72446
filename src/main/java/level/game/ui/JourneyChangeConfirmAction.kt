/*
 * Runs the stored confirm callback, if any, then calls toggleJourneyGoalChange with isVisible
 * false and passes back the current description text.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class JourneyChangeConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleJourneyGoalChange(
            isVisible = false,
            journeyChangeDesc = levelContext.journeyDialogdescriptionText.value
        )
    }
}
