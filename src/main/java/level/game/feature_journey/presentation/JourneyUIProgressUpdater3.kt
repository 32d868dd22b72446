/*
 * Writes each call's x, y and direction into the three FloatRef boxes passed in, replacing the
 * earlier values. Code that shares those boxes sees the most recent triple.
 */
package level.game.feature_journey.presentation

import kotlin.jvm.internal.Ref

// --- Progress updaters (identical behavior) ---
internal class JourneyUIProgressUpdater3(
    private val currX: Ref.FloatRef,
    private val currY: Ref.FloatRef,
    private val progressDirec: Ref.FloatRef,
) : (Float, Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float, direction: Float) {
        currX.element = x
        currY.element = y
        progressDirec.element = direction
    }
}
