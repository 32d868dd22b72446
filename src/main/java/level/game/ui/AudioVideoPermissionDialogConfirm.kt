/*
 * Runs LevelContext's pending confirm action, if one is set, then calls
 * toggleAffirmationAudioVideoPermissionDialog with only the false flag.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class AudioVideoPermissionDialogConfirm(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleAffirmationAudioVideoPermissionDialog(false)
    }
}
