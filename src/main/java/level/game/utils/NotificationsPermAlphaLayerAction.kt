package level.game.utils

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object NotificationsPermAlphaLayerAction : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Set the alpha or opacity to control the visibility
        graphicsLayer.alpha = 0.99f
    }
}
