/*
 * Shows the steps permission dialog through CustomDialog and hands the EventHelper to the button
 * actions so that button presses can be logged.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.ui.dialogs.CustomDialog

internal class StepsPermissionDialogContent(
  private val levelTypography: Typography,
  private val eventHelper: EventHelper,
  private val levelContext: LevelContext,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Cancel goes to StepsPermissionDialogDeny. Allow goes to AllowStepsPermissionAction, which
    // logs a click, runs the stored confirm callback and then hides the dialog.
    CustomDialog(
      message = "We need permission to track your steps and give you some great insights",
      onCancel = StepsPermissionDialogDeny(eventHelper, levelContext),
      onConfirm = AllowStepsPermissionAction(eventHelper, levelContext),
      confirmText = "Allow",
      isButtonBottomAligned = true,
      cancelText = "Cancel",
      header = "Allow Permissions",
      levelTypography = levelTypography
    )
  }
}
