/*
 * A reusable graphics-layer block that sets the layer alpha to 0.99. It can be passed wherever a
 * GraphicsLayerScope lambda is taken.
 */
package level.game.feature_free_trial.presentation.components

import androidx.compose.ui.graphics.GraphicsLayerScope

/** Nearly opaque layer. */
internal object GraphicsLayerAlpha : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = 0.99f
    }
}
