/*
 * Serves as a no-argument callback that selects the recommended plan by sending a product-selected
 * event with that plan's id.
 */
package level.game.feature_payments.presentation

import androidx.compose.runtime.MutableState

import level.game.feature_payments.domain.ProductCardDetails

class RecommendedPlanSelector(
    private val onEvent: (PaymentPageEvents) -> Unit,
    private val recommendedDisplayingPlan: MutableState<ProductCardDetails?>
): () -> Unit {
    override fun invoke() {
        // The plan is read when the callback runs, so a null plan throws here.
        onEvent(PaymentPageEvents.OnProductSelected(
            recommendedDisplayingPlan.value!!.productId
        ))
    }
}
