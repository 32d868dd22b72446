/*
 * Runs LevelContext's pending cancel action, if set, then calls
 * toggleAffirmationAudioVideoPermissionDialog, which takes only the false flag.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class AudioVideoPermissionDialogCancel(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleAffirmationAudioVideoPermissionDialog(false)
    }
}
