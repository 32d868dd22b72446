/*
 * Runs a search from a typed query, first dropping any selected category, then searching and
 * showing suggestions.
 */
package level.game.feature_search.presentaion

internal class SearchScreenCategoryOrSearch(
    private val selectedCategory: String,
    private val deselectCategory: (String) -> Unit,
    private val onSearch: (String) -> Unit,
    private val toggleSearchSuggestions: (Boolean) -> Unit
) :
    (String) -> Unit {
    override fun invoke(searchQuery: String) {
        // An empty string means no category is selected, so nothing is deselected.
        if (selectedCategory.isNotEmpty()) {
            deselectCategory.invoke(selectedCategory)
        }
        onSearch.invoke(searchQuery)
        toggleSearchSuggestions.invoke(true)
    }
}
