/*
 * A single shared action whose invoke does nothing, visible only here.
 */
package level.game.feature_journey.presentation

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
