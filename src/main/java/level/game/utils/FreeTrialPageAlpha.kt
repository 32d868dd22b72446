package level.game.utils

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object FreeTrialPageAlpha : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Alpha just below 1 forces an offscreen layer while staying visually opaque.
        graphicsLayer.alpha = 0.99f
    }
}
