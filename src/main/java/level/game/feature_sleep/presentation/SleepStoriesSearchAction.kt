/*
 * Forwards the received query unchanged to the wrapped search navigation function.
 */
package level.game.feature_sleep.presentation

private class SleepStoriesSearchAction(
    private val navigateToSearch: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) = navigateToSearch.invoke(it)
}
