/*
 * Sends a DeleteSingleWorkout event through the event callback, using the context and activity it
 * was built with; ConfirmDeleteWorkoutAction gives it to the delete dialog.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class DeleteSingleWorkoutAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        onEvent(BodySectionEvents.DeleteSingleWorkout(context, activity))
    }
}
