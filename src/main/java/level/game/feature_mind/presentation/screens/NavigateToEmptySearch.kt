/*
 * Calls navigateToSearch with an empty string, taking no arguments itself.
 */
package level.game.feature_mind.presentation.screens

class NavigateToEmptySearch(
    private val navigateToSearch: (String) -> Unit
) : Function0<Unit> {

    override fun invoke() { navigateToSearch("") }
}
