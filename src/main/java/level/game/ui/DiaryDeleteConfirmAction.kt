/*
 * Runs the stored confirm callback, if set, before calling displayDiaryDeleteDialog with false, so
 * the callback always goes first.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DiaryDeleteConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.displayDiaryDeleteDialog(false)
    }
}
