package level.game.level_core.data

/** A music playlist the user has started and not finished, as the music list's continue-playing cards show it. */
data class ContinuedCategory(
    val category: String,
    val thumbnailUrl: String? = null,
    val totalActivities: Float = 0f,
    val completedActivities: Float = 0f,
    val totalXp: Int = 0
)
