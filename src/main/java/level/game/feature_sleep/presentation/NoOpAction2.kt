/*
 * Does nothing when invoked, for places that need a () -> Unit callback.
 */
package level.game.feature_sleep.presentation

private object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
