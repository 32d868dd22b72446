/*
 * Calls toggleSkippingSleepDialog(null, null, false) without running any stored cancel or confirm
 * action.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

// SLEEP ZONE
class SkippingSleepDialogToggle(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleSkippingSleepDialog(null, null, false)
    }
}
