package level.game.ui

import level.game.level_core.components.LevelContext

class SkipDialogConfirmAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        // Confirm callback runs first, then the dialog is toggled with isVisible false.
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleSkippingDfadDialog(
            isVisible = false
        )
    }
}
