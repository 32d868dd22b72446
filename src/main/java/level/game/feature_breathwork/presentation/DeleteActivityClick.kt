/*
 * Turns a delete click on an activity into a confirmation step. It shows the LevelContext delete
 * dialog with a DeleteActivityAction bound to this context and activity, so the deleteActivity
 * callback is not called directly here.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityClick(
    val levelContext: LevelContext,
    val deleteActivity: (context: Context, activity: ActivityResponse) -> Unit,
    val context: Context
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        levelContext.toggleActivityDeleteDialog(
            isVisible = true,
            confirmAction = DeleteActivityAction(
                deleteActivity = deleteActivity,
                context = context,
                response = activity
            )
        )
    }
}
