/*
 * Hides the steps target dialog with 0 and nulls as arguments, and runs no stored callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DismissStepsTargetDialogAction(
  private val levelContext: LevelContext
) : () -> Unit {
  override fun invoke() {
    levelContext.toggleStepsTargetDialog(0, false, null, null)
  }
}
