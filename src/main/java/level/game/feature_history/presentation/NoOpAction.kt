/*
 * A shared callback that does nothing, for places that need a no-argument action.
 */
package level.game.feature_history.presentation

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
