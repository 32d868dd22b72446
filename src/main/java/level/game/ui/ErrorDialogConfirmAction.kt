/*
 * Runs LevelContext's pending confirm action, if set, then calls
 * toggleAffirmationErrorDialog(null, null, false).
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class ErrorDialogConfirmAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleAffirmationErrorDialog(null, null, false)
    }
}
