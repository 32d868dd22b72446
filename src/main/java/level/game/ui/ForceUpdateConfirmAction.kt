package level.game.ui

import level.game.level_core.components.LevelContext

class ForceUpdateConfirmAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        // Confirm callback runs first, then the dialog is toggled with isVisible false.
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleForceUpdateDialog(
            isVisible = false
        )
    }
}
