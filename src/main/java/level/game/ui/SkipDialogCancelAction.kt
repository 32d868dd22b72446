/*
 * Runs the stored cancel callback when set, then calls toggleSkippingDfadDialog with null, null
 * and false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class SkipDialogCancelAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleSkippingDfadDialog(
            null,
            null,
            false
        )
    }
}
