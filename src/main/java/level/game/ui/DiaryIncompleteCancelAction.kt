/*
 * Handles Cancel on the diary incomplete dialog by running any stored cancel callback and then
 * hiding the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DiaryIncompleteCancelAction(
  private val levelContext: LevelContext
) : () -> Unit {
  override fun invoke() {
    levelContext.currentDialogCancelAction?.invoke()
    levelContext.displayDiaryIncompleteDialog(false)
  }
}
