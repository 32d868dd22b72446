/*
 * Graphics layer block that sets only the layer alpha, to 0.4, the same as layer 7.
 */
package level.game.feature_payments.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object ProductPaymentCardGraphicsLayer9 : (GraphicsLayerScope)-> Unit{
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = 0.4f
    }
}
