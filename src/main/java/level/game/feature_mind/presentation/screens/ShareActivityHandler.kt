/*
 * Pairs a stored Context with an activity for onShareActivity, as a handler class or a lambda from
 * shareActivityHandler.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.domain.ActivityResponse

class ShareActivityHandler(
    private val onShareActivity: (Context, ActivityResponse) -> (Unit),
    private val context: Context
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        onShareActivity(context, it)
    }

}

/**
 * The returned lambda ignores its argument and always shares the captured activity.
 */
fun shareActivityHandler(
    onShareActivity: (Context, ActivityResponse) -> Unit,
    context: Context,
    activity: ActivityResponse
): (ActivityResponse) -> Unit = { _: ActivityResponse ->
    onShareActivity(context, activity)
}
