/*
 * Wraps a two-argument delete callback as a one-argument function by binding a fixed Context, so
 * callers pass only the activity.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import level.game.level_core.domain.ActivityResponse

private class LanguageDetailsDeleteAction(
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        deleteActivity(context, activity)
    }
}
