/*
 * Wraps the search navigation callback and passes its string argument through unchanged.
 */
package level.game.feature_mind.presentation.screens

class NavigateToSearchAction(
    private val navigateToSearch: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        navigateToSearch(it)
    }
}
