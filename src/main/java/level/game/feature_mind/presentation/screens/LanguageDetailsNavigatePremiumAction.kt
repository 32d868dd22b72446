/*
 * Adapts the premium-navigation callback as a no-argument function that forwards each call.
 */
package level.game.feature_mind.presentation.screens

private class LanguageDetailsNavigatePremiumAction(private val navigateToPremium: () -> Unit) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
