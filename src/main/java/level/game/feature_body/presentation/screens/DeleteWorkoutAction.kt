/*
 * A function object holding the confirm step of workout deletion. A dialog stores it, and when it
 * is invoked it sends a single-workout delete event to the view model.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.domain.ActivityResponse

class DeleteWorkoutAction(
    private val viewModel: BodySectionViewModel,
    private val context: Context,
    private val item:ActivityResponse
) : () -> Unit {
    /**
     * It uses the context and workout captured when the dialog was set up, not values read at
     * confirm time.
     */
    override fun invoke() {
        viewModel.onEvent(
            BodySectionEvents.DeleteSingleWorkout(
                context,
                item
            )

        )
    }
}
