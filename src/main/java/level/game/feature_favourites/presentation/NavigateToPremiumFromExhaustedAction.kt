/*
 * Does the same forwarding as NavigateToPremiumAction and serves as the exhausted dialog's upgrade
 * button.
 */
package level.game.feature_favourites.presentation

internal class NavigateToPremiumFromExhaustedAction(
    private val navigateToPremium: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
