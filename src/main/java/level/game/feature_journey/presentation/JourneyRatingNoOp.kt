/*
 * A callback with no arguments that does nothing when invoked and returns Unit.
 */
package level.game.feature_journey.presentation

internal object JourneyRatingNoOp : () -> Unit {
    override fun invoke() = Unit
}
