/*
 * Wraps a category-details navigation callback as a no-argument click action that passes the
 * item's category string.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.data.WorkoutCategoryItem

internal class CategoryClickAction(
    private val navigateToCategoryDetails: (String) -> Unit,
    private val item: WorkoutCategoryItem,
) : () -> Unit {
    override fun invoke() {
        navigateToCategoryDetails(item.category)
    }
}
