/*
 * Function object that clears the search category selection and ignores the string argument it
 * receives.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel

/**
 * Deselect category action
 */
internal class DeselectCategoryAction(
    private val searchViewModel: SearchViewModel
) : (String) -> Unit {
    
    override fun invoke(it: String) {
        searchViewModel.deselectCategory()
    }
}
