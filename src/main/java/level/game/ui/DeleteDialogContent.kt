/*
 * Renders the activity delete confirmation through CustomDialog as a composable lambda. The title
 * comes from a string resource looked up during composition. The body and button labels are fixed
 * English text. Each composition builds new confirm and cancel actions bound to the same context,
 * and each action closes this dialog after its callback.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

internal class DeleteDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit {
        val str = stringResource(R.string.sure_to_leave_text)
        CustomDialog(
            null,
            false,
            null,
            DeleteDialogConfirmAction(levelContext),
            DeleteDialogCancelAction(levelContext),
            str,
            "When selected items are deleted from downloads, you won’t be able to access them in offline mode.",
            "Cancel",
            true,
            "Delete",
            levelTypography,
            null,
        )
    }
}
