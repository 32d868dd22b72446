package level.game.level_core.data

/**
 * One exercise of a workout's playlist; the details screen expands one at a time.
 */
data class WorkoutPlayListDetails(
    val id: Int,
    val name: String? = null
)
