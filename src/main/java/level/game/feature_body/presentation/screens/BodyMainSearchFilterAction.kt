/*
 * Forwards a chosen filter to search navigation. "All" is ignored and causes no navigation at all.
 */
package level.game.feature_body.presentation.screens

internal class BodyMainSearchFilterAction(
    private val navigateToSearch: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(filter: String) {
        if (filter != "All") navigateToSearch(filter)
    }
}
