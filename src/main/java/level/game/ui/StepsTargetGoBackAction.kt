/*
 * Closes the steps target dialog with 1000 and nulls as arguments, and runs no stored callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class StepsTargetGoBackAction(private val levelContext: LevelContext) : () -> Unit {
  override fun invoke() {
    levelContext.toggleStepsTargetDialog(1000, false, null, null)
  }
}
