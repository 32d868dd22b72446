/*
 * Function object that closes the activity delete dialog by toggling it off on LevelContext.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

internal class CloseDeleteDialogAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(false)
    }

}
