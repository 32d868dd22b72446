/*
 * Binds a Context to the share callback so that callers pass only the activity. Each invoke
 * forwards the context and the activity to onShareActivity.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

internal class ShareActivityClick(
    val onShareActivity: (context: Context, activity: ActivityResponse) -> Unit,
    val context: Context
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        onShareActivity.invoke(context, activity)
    }
}
