/*
 * Combines an id, a CategoryDetails list and an ActivityResponse list.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class CategoryItems(
    val id: Int,
    val categoryDetails: List<CategoryDetails>,
    val data: List<ActivityResponse>
)
