/*
 * Forwards each search query to navigateToSearch; both branches pass the text on unchanged,
 * including an empty one.
 */
package level.game.feature_sleep

internal class SearchQueryHandler(private val navigateToSearch: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) = if (it.isNotEmpty()) {
        navigateToSearch.invoke(it)
    } else {
        navigateToSearch.invoke("")
    }
}
