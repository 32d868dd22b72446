/*
 * Hands the submitted string to navigateToSearch unchanged, as a one-argument callback.
 */
package level.game.feature_mind.presentation.screens

class SearchSubmitHandler(
    private val navigateToSearch: (String) -> Unit
): Function1<String, Unit> {

    override fun invoke(it: String) {
        navigateToSearch(it)
    }
}
