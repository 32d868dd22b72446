/*
 * Stores the incoming x, y and direction in shared FloatRef boxes, replacing earlier values.
 * Holders of the same references read the latest triple.
 */
package level.game.feature_journey.presentation

import kotlin.jvm.internal.Ref

internal class JourneyUIProgressUpdater4(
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
