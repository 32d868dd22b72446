/*
 * Binds one activity so a no-argument confirm call passes it to deleteActivity.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class DeleteActivityAction(
    private val deleteActivity: (ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        deleteActivity(response)
    }
}
