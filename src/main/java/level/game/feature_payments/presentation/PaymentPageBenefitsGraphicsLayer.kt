/*
 * Graphics layer block that draws its content at 30 percent opacity and sets no other layer
 * property.
 */
package level.game.feature_payments.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object PaymentPageBenefitsGraphicsLayer : (GraphicsLayerScope)-> Unit{
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = 0.3f
    }
}
