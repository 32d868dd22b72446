/*
 * Adapts a two-argument delete callback to the one-argument form a card expects, calling it with
 * the LevelContext and response captured at construction rather than the invoked argument.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class CoachActivityDeleteLambda(
    private val context1: LevelContext,
    private val deleteActivity: (LevelContext, ActivityResponse) -> Unit,
    private val context: Context,
    private val response: ActivityResponse
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) {
        deleteActivity(context1, response)
    }
}
