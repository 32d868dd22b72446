package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.domain.ActivityResponse

/**
 * Ignores the click argument and always shares the captured activity.
 */
fun shareActivityHandler(
    onShareActivity: (Context, ActivityResponse) -> Unit,
    context: Context,
    activity: ActivityResponse
): (ActivityResponse) -> Unit = { _: ActivityResponse ->
    onShareActivity(context, activity)
}
