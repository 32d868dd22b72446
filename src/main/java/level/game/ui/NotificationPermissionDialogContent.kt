/*
 * Shows the reminder notification-permission request through CustomDialog, with "Allow" beside the
 * dismiss action and "Cancel" beside the confirm action.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

internal class NotificationPermissionDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // No emoji argument is passed, so CustomDialog's default value for it applies.
        CustomDialog(
            title = "Allow Permission",
            description = "We need permission to send you reminders to help you stay awesome \ud83d\ude0e",
            dismissText = "Allow",
            includeDestructiveAction = true,
            destructiveActionText = "Cancel",
            dismissAction = NotificationPermissionDismissAction(levelContext),
            confirmAction = NotificationPermissionConfirmAction(levelContext),
            typography = levelTypography,
        )
    }
}
