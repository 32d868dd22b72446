/*
 * Forwards a share request to onShareActivity with the captured context and activity.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.level_core.domain.ActivityResponse

internal class ShareActivityHandler(
    private val onShareActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : Function1<ActivityResponse, Unit> {
    /**
     * The invoked argument is ignored, so the captured activity is what gets shared.
     */
    override fun invoke(it: ActivityResponse) {
        onShareActivity.invoke(context, activity)
    }
}
