/*
 * Defers activity deletion until the user confirms in the delete dialog that the returned callback
 * opens.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

/**
 * The returned callback ignores its argument, so confirming always deletes the activity captured
 * here.
 */
fun confirmActivityDelete(
    levelContext: LevelContext,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    context: Context,
    activity: ActivityResponse
): (ActivityResponse) -> Unit = { _: ActivityResponse ->
    levelContext.toggleActivityDeleteDialog(
        isVisible = true,
        confirmAction = {
            deleteActivity(context, activity)
        }
    )
}
