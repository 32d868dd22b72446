/*
 * Forwards a no-argument call to the wrapped premium navigation callback.
 */
package level.game.feature_mind.presentation.screens

internal class NavigateToPremiumAction(
    private val navigateToPremium: () -> Unit,
) : () -> Unit {
    override fun invoke() = navigateToPremium()
}
