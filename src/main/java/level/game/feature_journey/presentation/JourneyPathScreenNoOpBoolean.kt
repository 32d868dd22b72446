/*
 * Boolean callback that discards its argument, so invoking it changes nothing.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenNoOpBoolean : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { /* no-op */ }
}
