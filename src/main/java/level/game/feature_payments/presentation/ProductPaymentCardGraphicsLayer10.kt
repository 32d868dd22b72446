/*
 * Graphics layer block that sets only the layer alpha, to 0.3, which dims its content.
 */
package level.game.feature_payments.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object ProductPaymentCardGraphicsLayer10 : (GraphicsLayerScope)-> Unit{
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = 0.3f
    }
}
