/*
 * Immutable snapshot of the search input, loading flag and error text, which start idle by
 * default.
 */
package level.game.feature_search.data

data class SearchState(
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val error: String = "",
)
