/*
 * Hides the affirmation error dialog with both arguments null, without running any stored cancel
 * or confirm callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class CloseAffirmationErrorDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.toggleAffirmationErrorDialog(null, null, false)
    }
}
