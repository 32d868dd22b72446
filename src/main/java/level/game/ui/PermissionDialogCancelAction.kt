/*
 * Runs the stored cancel callback when set, then calls toggleCannotAccessContentDialog with false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class PermissionDialogCancelAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleCannotAccessContentDialog(false)
    }
}
