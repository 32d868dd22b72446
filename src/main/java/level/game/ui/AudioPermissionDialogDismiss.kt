/*
 * Calls toggleAffirmationAudioPermissionDialog(null, null, false) without running any stored
 * cancel or confirm action.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class AudioPermissionDialogDismiss(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAffirmationAudioPermissionDialog(null, null, false)
    }
}
