package level.game.feature_sleep.presentation

import android.content.Context

import level.game.level_core.domain.ActivityResponse

private class DeleteActivityHandler(
    private val deleteActivity: (context: Context, activity: ActivityResponse) -> Unit
) : (Context, ActivityResponse) -> Unit {
    /**
     * Passes context and activity to deleteActivity unchanged, in the same order.
     */
    override fun invoke(context: Context, it: ActivityResponse) {
        deleteActivity(context, it)
    }

}
