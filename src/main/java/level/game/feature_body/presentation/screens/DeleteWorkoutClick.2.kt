package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

/**
 * Captures workout so a no-argument click handler deletes that specific activity.
 */
private class DeleteWorkoutClick(
    private val deleteActivity: (ActivityResponse) -> Unit,
    private val workout: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        deleteActivity(workout)
    }
}
