/*
 * One search result group: a category and id with its matching activities.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class SearchResponse (
    val category: String,
    val id: String,
    val data: List<ActivityResponse>,
)
