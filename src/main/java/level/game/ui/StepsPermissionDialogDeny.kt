/*
 * Records a "Deny" click for the step dialog through EventHelper, then runs LevelContext's pending
 * cancel action and calls toggleStepsPermissionDialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

class StepsPermissionDialogDeny(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Deny", "Step Dialog", "Step Tracker")
        levelContext.currentDialogCancelAction?.invoke()
        // Here the false flag comes first, followed by two nulls.
        levelContext.toggleStepsPermissionDialog(false, null, null)
    }
}
