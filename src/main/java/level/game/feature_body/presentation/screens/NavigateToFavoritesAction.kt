/*
 * Adapts the favorites navigation callback into a no-argument action object.
 */
package level.game.feature_body.presentation.screens

internal class NavigateToFavoritesAction(
    private val navigateToFavorites: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToFavorites()
    }
}
