/*
 * Runs the context's stored cancel callback, if any, then hides the affirmation error dialog using
 * null arguments.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AffirmationErrorCancelAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleAffirmationErrorDialog(null, null, false)
    }
}
