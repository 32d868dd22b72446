/*
 * Graphics-layer block that sets the layer's alpha to 0.5, so content draws at half opacity.
 */
package level.game.feature_payments.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

object HalfAlphaGraphicsLayer1 : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = 0.5f
    }
}
