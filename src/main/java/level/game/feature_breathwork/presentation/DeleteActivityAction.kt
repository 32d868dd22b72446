/*
 * Binds a context and an activity at construction, so calling the action later deletes that
 * activity with no arguments needed.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityAction(
    val deleteActivity: (context: Context, activity: ActivityResponse) -> Unit,
    val context: Context,
    val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        deleteActivity.invoke(context, response)
    }

}
