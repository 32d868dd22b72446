/*
 * String callback that ignores its argument; one shared singleton instance.
 */
package level.game.feature_journey.presentation

internal object JourneyUIStringNoOp : (String) -> Unit {
    override fun invoke(p1: String) { /* no-op */ }
}
