/*
 * Pairs an integer id with an ActivityResponse in one data-class value.
 */
package level.game.feature_coaches.data

import level.game.level_core.domain.ActivityResponse

data class MostPlayedCoachActivity(
    val id: Int,
    val data: ActivityResponse
)
