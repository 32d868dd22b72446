/*
 * Same forwarding as NavigateToPremiumAction: invoking it calls the wrapped callback.
 */
package level.game.feature_mind.presentation.screens

internal class NavigateToPremiumFallbackAction(
    private val navigateToPremium: () -> Unit,
) : () -> Unit {
    override fun invoke() = navigateToPremium()
}
