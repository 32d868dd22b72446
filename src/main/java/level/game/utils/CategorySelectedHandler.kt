/*
 * Function object for a category tap that logs a "Category" button-click event for search, then
 * passes the category string to the view model's selection.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel
import level.game.level_core.data.EventHelper

/**
 * Category selected handler
 */
internal class CategorySelectedHandler(
    private val eventHelper: EventHelper,
    private val searchViewModel: SearchViewModel
) : (String) -> Unit {
    
    override fun invoke(it: String) {
        eventHelper.buttonClickedEvent("Category", "Search", it)
        searchViewModel.onCategorySelected(it)
    }
}
