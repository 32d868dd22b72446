package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.domain.ActivityResponse

/**
 * Binds the context and activity so the caller can use a no-argument callback.
 */
class DeleteActivityAction(
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse,
) : () -> Unit {

    override fun invoke() {
        deleteActivity(context, activity)
    }
}
