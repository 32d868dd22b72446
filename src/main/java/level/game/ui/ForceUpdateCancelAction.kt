/*
 * Runs the context's stored cancel callback when one is set, then calls toggleForceUpdateDialog
 * with null, null and false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class ForceUpdateCancelAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleForceUpdateDialog(
            null,
            null,
            false
        )
    }
}
