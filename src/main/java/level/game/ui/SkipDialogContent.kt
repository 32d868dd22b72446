package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

class SkipDialogContent(private val levelTypography: Typography, private val levelContext: LevelContext) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed and the composer may skip, so the previous dialog content is kept.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -564340463,
                    p2,
                    -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:265)"
                )
            }
            // Title and message come from string resources, so they follow the device locale;
            // button labels stay fixed English.
            val title = stringResource(R.string.sure_to_leave_text, p1, 0)
            val message = stringResource(R.string.dfad_skipping_dialog, p1, 0)

            // Confirm is labelled Continue and cancel is labelled Skip, so tapping Skip invokes
            // the cancel callback.
            CustomDialog(
                modifier = null,
                nonDismissable = false,
                customEmoji = null,
                onCancel = SkipDialogCancelAction(levelContext),
                onConfirm = SkipDialogConfirmAction(levelContext),
                title = title,
                message = message,
                confirmButtonText = "Continue",
                showCancelButton = true,
                cancelButtonText = "Skip",
                levelTypography = levelTypography,
                animationComposable = null,
                composer = p1,
                changed = 918552624,
                changed1 = 0,
                default = 2053
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
