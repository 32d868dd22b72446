/*
 * Callback that does nothing, passed where a handler is required.
 */
package level.game.feature_breathwork.presentation

internal object NoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
