/*
 * Singleton graphics-layer block that draws content at double size on both axes, leaving layout
 * measurement unchanged.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

private object OptionsRowGraphicsLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleY = 2f
        graphicsLayer.scaleX = 2f
    }
}
