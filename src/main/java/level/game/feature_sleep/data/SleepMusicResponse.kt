/*
 * Same shape as SleepAllData: an id plus activity lists keyed by string.
 */
package level.game.feature_sleep.data

import level.game.level_core.domain.ActivityResponse

data class SleepMusicResponse(
    val id: Int,
    val data: Map<String, List<ActivityResponse>>
)
