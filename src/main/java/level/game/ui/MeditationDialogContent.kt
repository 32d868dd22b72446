/*
 * Shows CustomDialog asking whether to leave a meditation, with its heading and body both taken
 * from string resources.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

class MeditationDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // showVerticalButtons is false and useClickActionText is true, so "Play later" is passed
        // next to the "Continue" confirm label; cancel and confirm both end with
        // toggleSkippingMeditationDialog(null, null, false).
        CustomDialog(
            showVerticalButtons = false,
            dialogCancelAction = MeditationDialogCancel(levelContext),
            dialogConfirmAction = MeditationDialogConfirm(levelContext),
            dialogHeadingMessage = stringResource(level.game.level_resources.R.string.sure_to_leave_text),
            dialogBodyMessage = stringResource(level.game.level_resources.R.string.meditation_skipping_dialog),
            dialogConfirmText = "Continue",
            useClickActionText = true,
            dialogClickActionText = "Play later",
            typography = levelTypography
        )
    }

}
