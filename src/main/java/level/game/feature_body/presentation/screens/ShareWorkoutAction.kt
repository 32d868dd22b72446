/*
 * Logs a share button click for the workout details screen, then sends an OnUrlShared event. The
 * event carries the workout's category, its id as text, and false.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.level_core.data.EventHelper

internal class ShareWorkoutAction(
    private val eventHelper: EventHelper,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val singleWorkoutScreenState: SingleWorkoutScreenState,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Share", "Workout Details", "Single")
        // The !! operators throw a NullPointerException if the state has no workout data, category
        // or id, so this should only run once the workout is loaded.
        onEvent(
            BodySectionEvents.OnUrlShared(
                singleWorkoutScreenState.singleWorkoutData?.workout?.category!!,
                singleWorkoutScreenState.singleWorkoutData?.workout?.id!!.toString(),
                false,
            ),
        )
    }
}
