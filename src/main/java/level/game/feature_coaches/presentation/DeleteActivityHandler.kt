/*
 * Asks for confirmation instead of deleting at once. The deletion is packed into a
 * DeleteActivityAction and handed to the delete dialog to run.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityHandler(
    private val levelContext: LevelContext,
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : Function1<ActivityResponse, Unit> {
    /**
     * The argument is ignored, so the deletion always targets the activity captured at
     * construction.
     */
    override fun invoke(it: ActivityResponse) {
        levelContext.toggleActivityDeleteDialog(true, DeleteActivityAction(deleteActivity, context, activity))
    }
}
