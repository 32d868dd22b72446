/*
 * Calls toggleStepsPermissionDialog(false, null, null) without logging an event or running the
 * stored cancel action.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class StepsPermissionDialogDismiss(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleStepsPermissionDialog(false, null, null)
    }
}
