/*
 * Adapts navigateToPremium into a dialog confirm action for premium prompts.
 */
package level.game.feature_mind.presentation.screens

class NavigatePremiumAction(private val navigateToPremium: () -> Unit) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
