/*
 * Carries the favourites payload: activities grouped by category, plus separate series and recent
 * lists.
 */
package level.game.feature_favourites.data

import level.game.level_core.domain.ActivityResponse

data class FavoritesResponse(
    val activities: List<FavoritesCategory>,
    val id: Int,
    val series: List<ActivityResponse>,
    val recent: List<ActivityResponse>
)
