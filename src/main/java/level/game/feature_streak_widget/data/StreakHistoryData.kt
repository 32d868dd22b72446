/*
 * Bundles the current and longest streak counts, recoveries, a list of StreakActivities entries,
 * an integer streaks list and two boolean flags.
 */
package level.game.feature_streak_widget.data

data class StreakHistoryData(
    val currentStreak: Int,
    val longestStreak: Int,
    val recoveries: Int,
    val stats: List<StreakActivities>,
    val streaks: List<Int>,
    val todayInStreak: Boolean,
    val withinCurrentStreak: Boolean
)
