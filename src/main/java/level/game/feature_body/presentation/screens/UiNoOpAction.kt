/*
 * Stateless singleton action whose invoke does nothing, shared by every caller.
 */
package level.game.feature_body.presentation.screens

internal object UiNoOpAction : () -> Unit {
    override fun invoke() {}
}
