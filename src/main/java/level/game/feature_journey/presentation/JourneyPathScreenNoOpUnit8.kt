/*
 * Another zero-argument singleton callback; invoking it does no work at all.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenNoOpUnit8 : () -> Unit {
    override fun invoke() { /* no-op */ }
}
