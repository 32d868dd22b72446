/*
 * Handles the delete option in a workout's drop-down menu. It logs a button click, then opens the
 * delete confirmation dialog with two actions: DeleteWorkoutAction to confirm and
 * HideDeleteDialogAction to cancel.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class DeleteWorkoutClick(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val viewModel: BodySectionViewModel
) : (Context,ActivityResponse) -> Unit {
    override fun invoke(context:Context, item: ActivityResponse) {
        // The click is logged before the dialog opens, so it is recorded whether the user later
        // confirms or cancels.
        eventHelper.buttonClickedEvent("Delete", "Workout Details", "Drop Down")
        levelContext.toggleActivityDeleteDialog(
            true,
            confirmAction = DeleteWorkoutAction(viewModel,context, item),
            cancelAction = HideDeleteDialogAction(levelContext)
        )
    }
}
