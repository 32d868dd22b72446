/*
 * Zero-argument singleton callback that returns at once and does nothing when invoked.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenNoOpUnit9 : () -> Unit {
    override fun invoke() { /* no-op */ }
}
