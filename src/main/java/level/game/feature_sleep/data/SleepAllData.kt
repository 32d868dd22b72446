/*
 * Data holder that pairs an id with activity lists grouped by string key.
 */
package level.game.feature_sleep.data

import level.game.level_core.domain.ActivityResponse

data class SleepAllData(
    val id: Int,
    val data: Map<String, List<ActivityResponse>>
)
