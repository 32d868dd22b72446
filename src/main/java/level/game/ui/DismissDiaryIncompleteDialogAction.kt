/*
 * Hides the diary incomplete dialog with null trailing arguments and runs no stored callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DismissDiaryIncompleteDialogAction(
  private val levelContext: LevelContext
) : () -> Unit {
  override fun invoke() {
    levelContext.displayDiaryIncompleteDialog(false, null, null)
  }
}
