/*
 * Runs the stored confirm callback, if any, then calls displayDiaryIncompleteDialog with false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DiaryIncompleteConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.displayDiaryIncompleteDialog(false)
    }
}
