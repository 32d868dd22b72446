/*
 * Invoking it with an activity only opens the delete dialog, with a DeleteActivityAction for that
 * activity as confirm action; deleteActivity itself is not called here.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class DeleteActivityHandler(
    private val levelContext: LevelContext,
    private val deleteActivity: (ActivityResponse) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        levelContext.toggleActivityDeleteDialog(
            isVisible = true,
            confirmAction = DeleteActivityAction(deleteActivity, it)
        )
    }
}
