/*
 * Makes the same single call as AudioPermissionDialogDismiss,
 * toggleAffirmationAudioPermissionDialog(null, null, false), and runs no stored action.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class AudioPermissionDialogToggle(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAffirmationAudioPermissionDialog(null, null, false)
    }
}
