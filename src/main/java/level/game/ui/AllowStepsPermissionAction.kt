/*
 * Handles the Allow button of the steps permission dialog. It logs a click event, runs any stored
 * confirm callback, and then hides the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class AllowStepsPermissionAction(
  private val eventHelper: EventHelper,
  private val levelContext: LevelContext,
) : () -> Unit {
  override fun invoke() {
    eventHelper.buttonClickedEvent("Allow", "Step Dialog", "Step Tracker")
    levelContext.currentDialogConfirmAction?.invoke()
    levelContext.toggleStepsPermissionDialog(false)
  }
}
