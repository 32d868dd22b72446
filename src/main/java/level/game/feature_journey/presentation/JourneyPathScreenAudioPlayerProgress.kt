/*
 * Callback taking two Longs and a Float that ignores all three and has no effect.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenAudioPlayerProgress : (Long, Long, Float) -> Unit {
    override fun invoke(current: Long, duration: Long, progress: Float) { /* no-op */ }
}
