/*
 * Wraps the favourite-toggle callback as a one-argument card handler that reports the response
 * captured at construction, not the invoked argument.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.level_core.domain.ActivityResponse

class CoachActivityFavouriteLambda(
    private val state: CoachScreenState,
    private val response: ActivityResponse,
    private val context: Context,
    private val onFavouriteToggled: (ActivityResponse) -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) {
        onFavouriteToggled(response)
    }
}
