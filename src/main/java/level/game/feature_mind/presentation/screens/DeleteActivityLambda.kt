/*
 * Wraps a context-and-activity delete function as a function object, forwarding both arguments
 * unchanged on each call.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityLambda(
    private val deleteActivity: (Context, ActivityResponse) -> Unit
) : (Context, ActivityResponse) -> Unit {
    override fun invoke(context: Context, activity: ActivityResponse) {
        deleteActivity(context, activity)
    }
}
