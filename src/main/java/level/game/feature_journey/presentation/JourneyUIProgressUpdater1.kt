/*
 * Three-float callback that stores x, y and direction in the FloatRef boxes given at construction.
 * Any code holding those same boxes then reads the latest values.
 */
package level.game.feature_journey.presentation

import kotlin.jvm.internal.Ref

internal class JourneyUIProgressUpdater1(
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
