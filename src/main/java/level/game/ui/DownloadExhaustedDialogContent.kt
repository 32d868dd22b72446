/*
 * Shows the download exhausted dialog through CustomDialog. Cancel is wired to
 * DownloadExhaustedCancelAction and Upgrade to premium to DownloadExhaustedConfirmAction, and both
 * act only on the shared LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

internal class DownloadExhaustedDialogContent(
  private val levelTypography: Typography,
  private val levelContext: LevelContext
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // New action objects are built on each recomposition, which is harmless because each one holds
    // only the context. The 500 download limit is written straight into the message template.
    CustomDialog(
      message = "You can download only ${500} activities with your current monthly plan. Upgrade to yearly premium plan for Unlimited Downloads.",
      onCancel = DownloadExhaustedCancelAction(levelContext),
      onConfirm = DownloadExhaustedConfirmAction(levelContext),
      confirmText = "Upgrade to premium",
      isButtonBottomAligned = true,
      cancelText = "Cancel",
      header = "Buy Premium to \naccess the content.",
      levelTypography = levelTypography
    )
  }
}
