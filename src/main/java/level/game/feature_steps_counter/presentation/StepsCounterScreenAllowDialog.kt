/*
 * Handles an Allow tap on the steps permission dialog. It records an analytics click, closes the
 * dialog via levelContext, and then calls helper to request permissions, keeping that sequence.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper

internal class StepsCounterScreenAllowDialog(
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
