package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class DeleteSingleWorkoutAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val seriesItem: ActivityResponse
) : () -> Unit {
    /**
     * Dispatches the delete as an event for seriesItem, passing the Context along.
     */
    override fun invoke() {
        onEvent(
            BodySectionEvents.DeleteSingleWorkout(
                context, seriesItem
            )
        )
    }

}
