package level.game.feature_steps_counter.data

/**
 * One day's steps as Google Fit recorded them; date is the day's start in epoch milliseconds and
 * day its short name.
 */
data class DailyStepsData(
    val steps: Int,
    val calories: Int,
    val distance: Float,
    val activeMinutes: Int,
    val date: Long,
    val day: String
)
