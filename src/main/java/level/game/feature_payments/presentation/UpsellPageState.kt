/*
 * Holds the upsell page's data: a string pair, one recommended plan, the other plans, the selected
 * product id and optional FAQs.
 */
package level.game.feature_payments.presentation

import level.game.feature_payments.data.PaymentFAQsResponse
import level.game.feature_payments.domain.ProductCardDetails

data class UpsellPageState(
    val upsellProductDetails: Pair<String, String> = Pair<String, String>("",""),
    val recommendedPlan: ProductCardDetails? = null,
    val otherPlans: List<ProductCardDetails> = emptyList(),
    val selectedProductId: String = "level.game.annual",
    val faqs: PaymentFAQsResponse? = null
)
