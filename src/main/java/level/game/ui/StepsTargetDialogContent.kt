/*
 * Shows the steps target dialog with its input seeded from currentStepsTarget. The go-back and set
 * handlers both close the dialog through LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.StepsTargetDialog

internal class StepsTargetDialogContent(
  private val levelContext: LevelContext,
  private val levelTypography: Typography
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // A target of 0 shows an empty field, and any other target is shown as its digits, so 8000
    // becomes "8000".
    StepsTargetDialog(
      startValue = if (levelContext.currentStepsTarget.intValue != 0) levelContext.currentStepsTarget.intValue.toString() else "",
      onGoBack = StepsTargetGoBackAction(levelContext),
      onStepsTargetSet = StepsTargetSetAction(levelContext),
      levelTypography = levelTypography
    )
  }
}
