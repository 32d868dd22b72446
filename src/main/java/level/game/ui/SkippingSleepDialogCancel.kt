/*
 * Runs LevelContext's pending cancel action, if set, then calls toggleSkippingSleepDialog(null,
 * null, false).
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class SkippingSleepDialogCancel(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleSkippingSleepDialog(null, null, false)
    }
}
