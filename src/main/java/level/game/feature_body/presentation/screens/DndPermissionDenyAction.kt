/*
 * Handles the Deny choice for Do Not Disturb access, and only logs the button click.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.data.EventHelper

internal class DndPermissionDenyAction(private val eventHelper: EventHelper) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Deny", "Workout Details", "Body")
    }
}
