/*
 * Renders a leave-confirmation CustomDialog. Its title and message come from string resources, its
 * button labels are fixed, and the Skip dialog handlers act on the shared LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

class SkipDialogContent(private val levelTypography: Typography, private val levelContext: LevelContext) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // stringResource needs a composition, so these lookups sit inside the composable invoke
        // and not in the constructor.
        val title = stringResource(R.string.sure_to_leave_text)
        val message = stringResource(R.string.dfad_skipping_dialog)

        // onCancel pairs with cancelButtonText "Skip", and onConfirm pairs with "Continue".
        CustomDialog(
            modifier = null,
            nonDismissable = false,
            customEmoji = null,
            onCancel = SkipDialogCancelAction(levelContext),
            onConfirm = SkipDialogConfirmAction(levelContext),
            title = title,
            message = message,
            confirmButtonText = "Continue",
            showCancelButton = true,
            cancelButtonText = "Skip",
            levelTypography = levelTypography,
            animationComposable = null
        )
    }
}
