/*
 * Shows CustomDialog asking whether to leave a sleep session, with the heading from a string
 * resource and the body as hard-coded English text.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

class SkippingSleepDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // showVerticalButtons is false and useClickActionText is true, so "Play later" is passed
        // next to the "Resume" confirm label; cancel and confirm both end with
        // toggleSkippingSleepDialog(null, null, false).
        CustomDialog(
            showVerticalButtons = false,
            dialogCancelAction = SkippingSleepDialogCancel(levelContext),
            dialogConfirmAction = SkippingSleepDialogConfirm(levelContext),
            dialogBodyMessage = "Continue your sleep journey and you will soon see the benefits in your life",
            dialogHeadingMessage = stringResource(level.game.level_resources.R.string.sure_to_leave_text),
            dialogConfirmText = "Resume",
            useClickActionText = true,
            dialogClickActionText = "Play later",
            typography = levelTypography
        )
    }
}
