/*
 * Callback that overwrites three shared FloatRef boxes with each call's x, y and direction,
 * passing the values through unchanged and unchecked.
 */
package level.game.feature_journey.presentation

import kotlin.jvm.internal.Ref

internal class JourneyUIProgressUpdater6(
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
