/*
 * Zero-argument singleton callback whose invoke returns at once without any effect.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenNoOpUnit7 : () -> Unit {
    override fun invoke() { /* no-op */ }
}
