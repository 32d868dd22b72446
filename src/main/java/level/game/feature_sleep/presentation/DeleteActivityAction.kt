/*
 * Binds a delete function to one context and activity up front, so the deletion can run later as a
 * plain no-argument callback.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

private class DeleteActivityAction(
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        deleteActivity(context, activity)
    }
}
