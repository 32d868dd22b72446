/*
 * Renders AllowPermissionDialog for the audio permission, with a fixed heading and body text from
 * the affirmationAudioPermission string resource.
 */
package level.game.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.AllowPermissionDialog

class AudioPermissionDialogContent(
    private val levelContext: LevelContext
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // New action objects are built on each composition, and each one reads levelContext's
        // stored action only when it is invoked.
        AllowPermissionDialog(
            dialogCancelAction = AudioPermissionDialogCancel(levelContext),
            dialogConfirmAction = AudioPermissionDialogConfirm(levelContext),
            headingMessage = "Allow Permission",
            bodyMessage = stringResource(level.game.level_resources.R.string.affirmationAudioPermission)
        )
    }
}
