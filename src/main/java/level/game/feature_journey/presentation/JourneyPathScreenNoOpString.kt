/*
 * Single-string callback that discards its argument and has no effect.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenNoOpString : (String) -> Unit {
    override fun invoke(p1: String) { /* no-op */ }
}
