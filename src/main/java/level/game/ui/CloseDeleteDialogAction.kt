/*
 * Closes the activity delete dialog with null extras, and runs no stored callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class CloseDeleteDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.toggleActivityDeleteDialog(false, null, null)
    }
}
