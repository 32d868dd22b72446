/*
 * Wraps the given favorites callback; each invoke calls it exactly once.
 */
package level.game.feature_body.presentation.screens

class FavoritesNavigationHandler(
    private val navigateToFavorites: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToFavorites()
    }
}
