/*
 * Function object that passes every changed query string, unchanged, to the search view model.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel

/**
 * Search query changed handler
 */
internal class SearchQueryChangedHandler(
    private val searchViewModel: SearchViewModel
) : (String) -> Unit {
    
    override fun invoke(it: String) {
        searchViewModel.onSearchQueryChanged(it)
    }
}
