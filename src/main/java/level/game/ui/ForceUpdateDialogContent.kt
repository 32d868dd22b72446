/*
 * Renders the force-update prompt as a composable lambda. It draws a CustomDialog with fixed
 * English texts and wires its buttons to ForceUpdateCancelAction and ForceUpdateConfirmAction over
 * the shared LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

class ForceUpdateDialogContent(private val levelTypography: Typography, private val levelContext: LevelContext) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The cancel button is switched off here, yet its "Exit" text and cancel action are still
        // passed; new action objects are built on each invocation.
        CustomDialog(
            modifier = null,
            nonDismissable = false,
            customEmoji = null,
            onCancel = ForceUpdateCancelAction(levelContext),
            onConfirm = ForceUpdateConfirmAction(levelContext),
            title = "Important!",
            message = "We\u2019ve got super exciting features waiting for you with this update. Please update your app for a brand new experience.",
            confirmButtonText = "Update",
            showCancelButton = false,
            cancelButtonText = "Exit",
            levelTypography = levelTypography,
            animationComposable = null
        )
    }
}
