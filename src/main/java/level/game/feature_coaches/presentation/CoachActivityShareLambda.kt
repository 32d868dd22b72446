/*
 * Adapts a share callback to a one-argument card handler, sharing the response captured at
 * construction together with the captured Context.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.level_core.domain.ActivityResponse

class CoachActivityShareLambda(
    private val onShareActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
    private val response: ActivityResponse
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) {
        onShareActivity(context, response)
    }
}
