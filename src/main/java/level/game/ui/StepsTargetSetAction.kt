/*
 * Parses the entered target, passes it to any stored setter callback, and then closes the dialog
 * with that number.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class StepsTargetSetAction(private val levelContext: LevelContext) : (String) -> Unit {
  override fun invoke(it: String) {
    // toInt throws NumberFormatException on text that is not a valid Int, so the input must
    // contain only digits.
    levelContext.setStepsTargetAction?.invoke(it.toInt())
    levelContext.toggleStepsTargetDialog(it.toInt(), false)
  }
}
