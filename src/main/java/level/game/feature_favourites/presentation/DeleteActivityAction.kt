/*
 * Wraps a delete callback with its Context and ActivityResponse, so it can be passed around and
 * run later as a no-argument action.
 */
package level.game.feature_favourites.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityAction(
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        deleteActivity(context, response)
    }
}
