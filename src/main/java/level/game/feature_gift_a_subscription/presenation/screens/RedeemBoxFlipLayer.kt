/*
 * Graphics-layer block that sets a fixed 180-degree Y rotation, showing its content turned around.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.ui.graphics.GraphicsLayerScope

private object RedeemBoxFlipLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationY = 180f
    }
}
