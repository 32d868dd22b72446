/*
 * An action object that calls the supplied premium navigation callback when invoked.
 */
package level.game.feature_favourites.presentation

internal class NavigateToPremiumAction(
    private val navigateToPremium: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
