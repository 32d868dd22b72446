/*
 * Holds a reply message and a recommendation list of activities that may be null rather than
 * empty.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class PersonalCoachResponse(
    val message: String,
    val recommendations: List<ActivityResponse>?,
)
