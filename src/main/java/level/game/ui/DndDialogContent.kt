/*
 * Composable that shows the DND permission prompt through CustomDialog, with a fixed English
 * title, message and button labels. Its two actions are new objects on each composition. Each
 * action closes the DND dialog after running its stored callback.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

internal class DndDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit {
        CustomDialog(
            null,
            false,
            null,
            DndDialogCancelAction(levelContext),
            DndDialogConfirmAction(levelContext),
            "DND Permission Required",
            "Allow permission to activate DND mode",
            "Allow",
            true,
            "Deny",
            levelTypography,
            null,
        )
    }
}
