/*
 * The cancel action for the delete dialog; invoking it hides the dialog through the level context.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

class HideDeleteDialogAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(false)
    }
}
