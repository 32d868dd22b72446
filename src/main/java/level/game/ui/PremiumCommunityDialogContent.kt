/*
 * Shows the premium-required community dialog through CustomDialog. Go Back is wired to
 * PremiumCommunityCancelAction and Get Premium to PremiumCommunityConfirmAction, and both act on
 * the shared LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

internal class PremiumCommunityDialogContent(
  private val levelTypography: Typography,
  private val levelContext: LevelContext,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The actions are recreated on each recomposition, which costs nothing stateful because each
    // one holds only the context.
    CustomDialog(
      message = "This feature is only available for Acme Calm premium",
      onCancel = PremiumCommunityCancelAction(levelContext),
      onConfirm = PremiumCommunityConfirmAction(levelContext),
      confirmText = "Get Premium",
      isButtonBottomAligned = true,
      cancelText = "Go Back",
      header = "",
      levelTypography = levelTypography
    )
  }
}
