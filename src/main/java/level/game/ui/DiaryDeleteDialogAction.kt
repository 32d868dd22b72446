/*
 * Calls displayDiaryDeleteDialog with false and two nulls, and invokes neither the stored confirm
 * callback nor the stored cancel callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DiaryDeleteDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.displayDiaryDeleteDialog(false, null, null)
    }
}
