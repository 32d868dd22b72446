/*
 * Zero-argument callback whose invoke does nothing; one shared singleton instance.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenAudioPlayerNoOp : () -> Unit {
    override fun invoke() { /* no-op */ }
}
