/*
 * Opens the activity delete dialog on the shared LevelContext. It hands the dialog a
 * DeleteSingleWorkoutAction built with the same event sink, context and activity, so the action
 * the dialog holds sends the delete event for this activity.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class ConfirmDeleteWorkoutAction(
    private val levelContext: LevelContext,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(
            true,
            DeleteSingleWorkoutAction(onEvent, context, activity),
        )
    }
}
