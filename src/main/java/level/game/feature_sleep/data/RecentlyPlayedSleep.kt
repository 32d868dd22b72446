/*
 * Data holder that pairs an id with a list of recently played activities.
 */
package level.game.feature_sleep.data

import level.game.level_core.domain.ActivityResponse

data class RecentlyPlayedSleep(
    val id: Int,
    val data: List<ActivityResponse>
)
