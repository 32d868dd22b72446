/*
 * Pairs an id with a list of activity responses; neither has a default.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class ActivitiesWithStatus(
    val id: Int,
    val data: List<ActivityResponse>
)
