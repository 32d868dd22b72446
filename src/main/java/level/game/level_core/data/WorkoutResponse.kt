package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

/**
 * A single workout with the exercises it is made of, as the workout details endpoint returns it.
 */
data class WorkoutResponse(
    val workout: ActivityResponse? = null,
    val playlist: List<WorkoutPlayListDetails> = emptyList()
)
