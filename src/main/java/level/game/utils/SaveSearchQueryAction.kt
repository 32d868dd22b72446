/*
 * Function object that asks the search view model to save its search query locally.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel

/**
 * Save search query action
 */
internal class SaveSearchQueryAction(
    private val searchViewModel: SearchViewModel
) : () -> Unit {
    
    override fun invoke() {
        searchViewModel.saveSearchQueryLocally()
    }
}
