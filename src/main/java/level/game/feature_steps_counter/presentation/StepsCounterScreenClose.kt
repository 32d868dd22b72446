/*
 * Closes the screen first, then hides the steps permission dialog.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.components.LevelContext

/**
 * Both steps always run, in this order.
 */
internal class StepsCounterScreenClose(
    private val closeScreen: () -> Unit,
    private val levelContext: LevelContext
) : () -> Unit {

    override fun invoke() {
        closeScreen()
        levelContext.toggleStepsPermissionDialog(false)
    }
}
