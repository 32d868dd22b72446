/*
 * Runs the stored confirm callback when set, then calls toggleCannotAccessContentDialog with
 * false, the same as cancel.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class PermissionDialogConfirmAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleCannotAccessContentDialog(false)
    }
}
