/*
 * Stateless one-string handler that ignores its argument and does nothing when called.
 */
package level.game.feature_body.presentation.screens

internal object BodyMainNoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
