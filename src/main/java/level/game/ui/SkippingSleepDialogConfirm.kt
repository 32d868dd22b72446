/*
 * Runs LevelContext's pending confirm action, if set, then calls toggleSkippingSleepDialog(null,
 * null, false).
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class SkippingSleepDialogConfirm(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleSkippingSleepDialog(null, null, false)
    }
}
