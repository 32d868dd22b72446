/*
 * Binds one activity to a delete callback, so the deletion can be passed around as a no-argument
 * action.
 */
package level.game.feature_history.presentation

import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityAction(
        private val deleteActivity: (ActivityResponse) -> Unit,
        private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        deleteActivity(activity)
    }
}
