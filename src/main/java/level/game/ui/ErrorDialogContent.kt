/*
 * Shows CustomDialog for a generic failure, with a fixed English heading and body and "Retry" as
 * the confirm label.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

class ErrorDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // useClickActionText is false and no dialogClickActionText is passed; confirm goes through
        // ErrorDialogConfirmAction, which runs the stored confirm action before toggling.
        CustomDialog(
            dialogCancelAction = AffirmationErrorCancelAction(levelContext),
            dialogConfirmAction = ErrorDialogConfirmAction(levelContext),
            dialogBodyMessage = "Please try again.",
            dialogHeadingMessage = "Something went wrong",
            dialogConfirmText = "Retry",
            useClickActionText = false,
            typography = levelTypography
        )
    }
}
