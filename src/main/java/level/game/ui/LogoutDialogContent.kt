/*
 * Shows the logout confirmation through CustomDialog. Stay Logged In is wired to
 * LogoutCancelAction and Log Out to LogoutConfirmAction, and both act on the shared LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

internal class LogoutDialogContent(
  private val levelTypography: Typography,
  private val levelContext: LevelContext,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The header comes from stringResource, which needs a composable scope, so it can only be read
    // inside this invoke. The message and button labels are fixed text.
    CustomDialog(
      message = "Logging out will delete today’s progress and downloaded sessions.",
      onCancel = LogoutCancelAction(levelContext),
      onConfirm = LogoutConfirmAction(levelContext),
      confirmText = "Log Out",
      isButtonBottomAligned = true,
      cancelText = "Stay Logged In",
      header = stringResource(R.string.sure_to_leave_text),
      levelTypography = levelTypography
    )
  }
}
