/*
 * Graphics layer block that sets only the layer alpha, to 0.4, so it is less faded.
 */
package level.game.feature_payments.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object ProductPaymentCardGraphicsLayer7 : (GraphicsLayerScope)-> Unit{
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = 0.4f
    }
}
