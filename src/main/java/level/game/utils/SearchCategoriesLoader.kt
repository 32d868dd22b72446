/*
 * Suspending setup for search that loads categories for the activity type first, and then applies
 * the preselected category.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel

internal suspend fun loadSearchCategories(
    searchViewModel: SearchViewModel,
    activityType: Int,
    selectedCategory: String
) {
    searchViewModel.loadCategories(activityType)

    if (selectedCategory.isNotEmpty()) {
        searchViewModel.onCategorySelected(selectedCategory)
    }

    // A zero activity type leaves the view model's current type unchanged.
    if (activityType != 0) {
        searchViewModel.updateCurrentActivityType(activityType)
    }
}
