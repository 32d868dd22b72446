/*
 * Shows the journal-entry delete prompt through CustomDialog. It wires in DiaryDeleteDismissAction
 * and DiaryDeleteConfirmAction, and both share this instance's LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.DialogEmoji

internal class DiaryDeleteDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // "Go Back" is passed as dismissText beside the dismiss action, and "Delete" beside the
        // confirm action.
        CustomDialog(
            title = "Sure you want to delete this journal entry?",
            description = "This cannot be undone!",
            emoji = DialogEmoji.SHOCKED,
            dismissText = "Go Back",
            includeDestructiveAction = true,
            destructiveActionText = "Delete",
            dismissAction = DiaryDeleteDismissAction(levelContext),
            confirmAction = DiaryDeleteConfirmAction(levelContext),
            typography = levelTypography,
        )
    }
}
