package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

class ForceUpdateDialogContent(private val levelTypography: Typography, private val levelContext: LevelContext) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed and the composer may skip, so the previous dialog content is kept.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // Trace start and end are paired under the same check, so no end runs without a start.
            if (isTraceInProgress()) {
                traceEventStart(
                    557938736,
                    p2,
                    -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:297)"
                )
            }

            // With showCancelButton false the dialog offers only the Update button, which runs the
            // confirm callback.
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
                animationComposable = null,
                composer = p1,
                changed = 920322096,
                changed1 = 0,
                default = 2053
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
