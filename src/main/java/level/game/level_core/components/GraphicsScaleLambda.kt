/*
 * Applies a fixed 1.6x scale on both axes of a graphics layer.
 */
package level.game.level_core.components

import androidx.compose.ui.graphics.GraphicsLayerScope

object GraphicsScaleLambda {
    operator fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleY = 1.6f
        graphicsLayer.scaleX = 1.6f
    }
}
