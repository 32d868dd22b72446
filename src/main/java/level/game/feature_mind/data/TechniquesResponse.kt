/*
 * Holds a list of TechniquesData groups plus separate individual ActivityResponse items.
 */
package level.game.feature_mind.data

import level.game.level_core.domain.ActivityResponse

data class TechniquesResponse(
    val data: List<TechniquesData>,
    val individuals: List<ActivityResponse>,
)
