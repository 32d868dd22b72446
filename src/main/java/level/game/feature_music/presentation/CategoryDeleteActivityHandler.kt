/*
 * Turns a two-argument delete function into a one-argument activity callback by binding the stored
 * Context to every call.
 */
package level.game.feature_music.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

internal class CategoryDeleteActivityHandler(
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        deleteActivity(context, it)
    }
}
