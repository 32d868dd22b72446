/*
 * Graphics layer block that stretches drawn content horizontally by setting scaleX to 1.2, leaving
 * vertical scale alone.
 */
package level.game.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object ScaleXGraphicsLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.scaleX = 1.2f
    }
}
