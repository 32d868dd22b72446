/*
 * Holds one named group of favourite activities, with its id.
 */
package level.game.feature_favourites.data

import level.game.level_core.domain.ActivityResponse

data class FavoritesCategory(
    val category: String,
    val data: List<ActivityResponse>,
    val id: Int
)
