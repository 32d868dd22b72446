/*
 * Forwards both arguments unchanged to the wrapped delete function, so it can be supplied wherever
 * a (Context, ActivityResponse) callback is expected.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

private class DeleteActivityHandler(
    private val deleteActivity: (Context, ActivityResponse) -> Unit
) : (Context, ActivityResponse) -> Unit {
    override fun invoke(context: Context, activity: ActivityResponse) {
        deleteActivity(context, activity)
    }
}
