/*
 * A Boolean callback that ignores its argument and does nothing when invoked.
 */
package level.game.feature_journey.presentation

internal object JourneyRatingToggleCallback : (Boolean) -> Unit {
    override fun invoke(on: Boolean) = Unit
}
