/*
 * Composable for the monthly user's first-download prompt, drawn with CustomDialog. Its title and
 * description come from two value holders on the context, read on each composition. The other
 * dialogs here use resources or literals instead. New cancel and confirm actions close this dialog
 * after their stored callbacks run.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

internal class MonthlyDownloadDialogContent(
    private val levelContext: LevelContext,
    private val levelTypography: Typography,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit {
        val str = levelContext.monthlyUserFirstDownloadText.value
        val str2 = levelContext.monthlyUserFirstDownloadDesc.value
        CustomDialog(
            null,
            false,
            null,
            MonthlyDownloadCancelAction(levelContext),
            MonthlyDownloadConfirmAction(levelContext),
            str,
            str2,
            "Download",
            true,
            "Cancel",
            levelTypography,
            null,
        )
    }
}
