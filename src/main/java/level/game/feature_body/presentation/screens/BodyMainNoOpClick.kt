/*
 * Stateless shared click handler that does nothing and returns Unit when invoked.
 */
package level.game.feature_body.presentation.screens

internal object BodyMainNoOpClick : () -> Unit {
    override fun invoke() = Unit
}
