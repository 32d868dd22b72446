package level.game.feature_body.data

import level.game.level_core.domain.ActivityResponse

/**
 * One titled row of the body main screen with its workouts.
 */
data class AllWorkouts(
    val title: String? = null,
    val data: List<ActivityResponse> = emptyList()
)
