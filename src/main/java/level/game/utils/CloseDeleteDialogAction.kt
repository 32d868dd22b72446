/*
 * Hides the activity delete dialog by passing false to the level context's
 * toggleActivityDeleteDialog.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

internal class CloseDeleteDialogAction(
    private val levelContext: LevelContext
): () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(false)
    }
}
