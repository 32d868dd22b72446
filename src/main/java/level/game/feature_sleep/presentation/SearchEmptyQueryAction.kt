/*
 * Opens search with an empty query, for callers that supply no text.
 */
package level.game.feature_sleep.presentation

private class SearchEmptyQueryAction(
    private val navigateToSearch: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = navigateToSearch.invoke("")
}
