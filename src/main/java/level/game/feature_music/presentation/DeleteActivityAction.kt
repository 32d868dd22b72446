/*
 * Binds one activity to a delete callback so the deletion can run later as a zero-argument confirm
 * action.
 */
package level.game.feature_music.presentation

import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityAction(
    private val deleteActivity: (ActivityResponse) -> Unit,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        deleteActivity(activity)
    }
}
