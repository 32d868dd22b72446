/*
 * Forwards a search query to navigateToSearch; an empty query is passed through as "".
 */
package level.game.feature_body.presentation.screens

class SearchQueryHandler(
    private val navigateToSearch: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(query: String) {
        if (query.isNotEmpty()) {
            navigateToSearch(query)
        } else {
            navigateToSearch("")
        }
    }
}
