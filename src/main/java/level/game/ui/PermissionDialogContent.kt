package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

class PermissionDialogContent(private val levelTypography: Typography, private val levelContext: LevelContext) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed and the composer may skip, so the previous dialog content is kept as is.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // Trace start and end are paired under the same check, so no end runs without a start.
            if (isTraceInProgress()) {
                traceEventStart(
                    942828304,
                    p2,
                    -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:925)"
                )
            }
            // Both buttons route through LevelContext callbacks and then hide the dialog; no emoji
            // or animation is shown.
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
                animationComposable = null,
                composer = p1,
                changed = 920322048,
                changed1 = 0,
                default = 2055
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
