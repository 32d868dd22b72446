/*
 * Callable object that opens the context's activity delete dialog, handing it a callback that
 * deletes the workout given at construction.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class CategoryScreenContentDeleteLambda(
    val levelContext: LevelContext,
    private val deleteActivity: (activity: ActivityResponse) -> Unit,
    val workout: ActivityResponse
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // Show the delete dialog; on confirm, delete the captured workout
        levelContext.toggleActivityDeleteDialog(
            true, {
                // The invoke argument is ignored, so only the stored workout reaches
                // deleteActivity.
                deleteActivity(workout)
            }
        )
    }
}
