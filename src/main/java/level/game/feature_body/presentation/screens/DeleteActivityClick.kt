/*
 * Adapts a delete callback that takes a Context and an activity into a one-argument click handler
 * by binding the Context given at construction.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.level_core.domain.ActivityResponse

private class DeleteActivityClick(
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context
) : (ActivityResponse) -> Unit {
    override fun invoke(workout: ActivityResponse) {
        deleteActivity(context, workout)
    }
}
