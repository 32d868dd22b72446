/*
 * Each call runs navigateToSearch with an empty query string.
 */
package level.game.feature_sleep.presentation

private class SearchWithEmptyQuery(
    private val navigateToSearch: (String) -> Unit
) : () -> Unit {
    override fun invoke() = navigateToSearch("")
}
