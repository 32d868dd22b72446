/*
 * Function object that calls the wrapped no-argument navigation callback each time it is invoked.
 */
package level.game.feature_body.presentation.screens

internal class BodyMainNavigateSecondAction(
    private val navigateTo: () -> Unit
) : () -> Unit {
    override fun invoke() = navigateTo()
}
