/*
 * Animates a shared Animatable toward scaleDown while the pressed check reports true and back to
 * the resting scale 1f otherwise; each call starts one animateTo, which suspends until it finishes
 * or is cancelled.
 */
package level.game.level_core.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Internal bounce animation effect
internal class BounceClickAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val scaleDown: Float,
    private val isPressed: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (BounceClickModifier.isPressed(isPressed)) {
            animatable.animateTo(scaleDown)
        } else {
            animatable.animateTo(1f)
        }
    }
}
