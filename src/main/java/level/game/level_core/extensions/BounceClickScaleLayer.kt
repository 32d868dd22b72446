/*
 * Applies the animatable's current value as a uniform scale to a graphics layer.
 */
package level.game.level_core.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

// Internal scale layer function
internal class BounceClickScaleLayer(
    private val animatable: Animatable<Float, AnimationVector1D>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        // Read once so both axes get the same value; for example, 0.9 shrinks the content to 90%
        // in each direction.
        val value = animatable.value
        p1.scaleX = value
        p1.scaleY = value
    }
}
