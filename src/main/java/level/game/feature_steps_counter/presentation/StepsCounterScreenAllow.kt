/*
 * Handles the Allow action of the steps permission dialog. It logs the click, hides the dialog
 * through levelContext, and then asks helper to request the runtime permissions, in that order.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper

internal class StepsCounterScreenAllow(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val helper: RuntimePermissionHelper
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Allow",
            "Step Dialog",
            "Step Tracker"
        )
        levelContext.toggleStepsPermissionDialog(false)
        helper.requestPermissions()
    }
}
