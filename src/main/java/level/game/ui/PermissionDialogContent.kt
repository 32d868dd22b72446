/*
 * Renders the reminder-permission request as a CustomDialog with fixed English texts and both
 * buttons shown. Its handlers are built from the shared LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

class PermissionDialogContent(private val levelTypography: Typography, private val levelContext: LevelContext) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both handlers end by calling toggleCannotAccessContentDialog(false); they differ only in
        // which stored callback runs first.
        CustomDialog(
            modifier = null,
            nonDismissable = false,
            customEmoji = null,
            onCancel = PermissionDialogCancelAction(levelContext),
            onConfirm = PermissionDialogConfirmAction(levelContext),
            title = "Allow",
            message = "We need permission to send you reminders to help you stay awesome \uD83D\uDE0E",
            confirmButtonText = "Allow",
            showCancelButton = true,
            cancelButtonText = "Cancel",
            levelTypography = levelTypography,
            animationComposable = null
        )
    }
}
