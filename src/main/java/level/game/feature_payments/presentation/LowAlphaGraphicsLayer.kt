/*
 * Graphics-layer block that dims content by setting the layer alpha to 0.3, which is 30 percent
 * opacity.
 */
package level.game.feature_payments.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

object LowAlphaGraphicsLayer : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = 0.3f
    }
}
