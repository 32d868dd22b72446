/*
 * When an activity is tapped, shows the delete dialog with a confirm action bound to that
 * activity. Deleting is left to the dialog's confirm action instead of running here.
 */
package level.game.feature_music.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityClickHandler(
    private val levelContext: LevelContext,
    private val deleteActivity: (ActivityResponse) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        levelContext.toggleActivityDeleteDialog(
            true, confirmAction = DeleteActivityAction(
                deleteActivity = deleteActivity,
                activity = it
            )
        )
    }
}
