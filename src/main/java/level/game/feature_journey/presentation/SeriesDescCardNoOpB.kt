/*
 * A callback with no arguments that does nothing when invoked and returns Unit.
 */
package level.game.feature_journey.presentation

internal object SeriesDescCardNoOpB : () -> Unit {
    override fun invoke() = Unit
}
