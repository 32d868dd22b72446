/*
 * Forwards each submitted search query string unchanged to the search navigation callback.
 */
package level.game.feature_body.presentation.screens

internal class SearchQueryAction(
    private val navigateToSearch: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        navigateToSearch(it)
    }
}
