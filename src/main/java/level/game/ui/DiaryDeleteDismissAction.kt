/*
 * Runs the stored cancel callback, if any, then calls displayDiaryDeleteDialog with false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DiaryDeleteDismissAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.displayDiaryDeleteDialog(false)
    }
}
