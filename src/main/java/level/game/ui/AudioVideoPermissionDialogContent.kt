/*
 * Renders AllowPermissionDialog for the audio and video permission, with a fixed heading and body
 * text from affirmationAudioAndVideoPermission.
 */
package level.game.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.AllowPermissionDialog

class AudioVideoPermissionDialogContent(
    private val levelContext: LevelContext
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Cancel and confirm use the audio-video actions, which run LevelContext's stored action
        // before the toggle call with false.
        AllowPermissionDialog(
            dialogCancelAction = AudioVideoPermissionDialogCancel(levelContext),
            dialogConfirmAction = AudioVideoPermissionDialogConfirm(levelContext),
            headingMessage = "Allow Permission",
            bodyMessage = stringResource(level.game.level_resources.R.string.affirmationAudioAndVideoPermission)
        )
    }
}
