/*
 * Closes the screen through the supplied callback, then calls toggleStepsPermissionDialog with
 * false, in that order.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.components.LevelContext

internal class StepsPermissionDismissAction(
    private val closeScreen: () -> Unit,
    private val levelContext: LevelContext
)  : () -> Unit {
    override fun invoke() {
        closeScreen()
        levelContext.toggleStepsPermissionDialog(false)
    }
}
