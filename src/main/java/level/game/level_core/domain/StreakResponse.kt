/*
 * The body of StreakApiService.getUserStreakData: the user's list of StreakActivities.
 */
package level.game.level_core.domain

data class StreakResponse(
    val allActivities: List<StreakActivities>
)
