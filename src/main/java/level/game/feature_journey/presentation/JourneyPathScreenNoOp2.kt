/*
 * Callback taking two strings that ignores both and has no effect.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenNoOp2 : (String, String) -> Unit {
    override fun invoke(first: String, second: String) { /* no-op */ }
}
