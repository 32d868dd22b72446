/*
 * Multiplies the selected card's plan price by the passed value to get the reported price, and
 * maps the selected product id to a plan label for the event.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import level.game.feature_payments.domain.ProductCardDetails
import level.game.feature_payments.presentation.UpsellPageState
import level.game.level_core.data.EventHelper

// Reports a successful purchase made from the upsell page.
private class UpsellPaymentTracker(
    private val selectedCard: ProductCardDetails?,
    private val eventHelper: EventHelper,
    private val state: State<UpsellPageState>,
) : (Double?) -> Unit {
    override operator fun invoke(order: Double?) {
        // A null argument counts as 1.0, so the price defaults to the plan price; for example, 2.0
        // with plan price 499.0 gives 998.0.
        val zero = order ?: 1.0
        // With no selected card the plan price, and so the reported price, is 0.0.
        val currency = selectedCard?.planPrice ?: 0.0
        val price = (zero * currency)
        // An unmatched product id sends an empty label, and a missing card sends empty price text
        // and INR.
        eventHelper.paymentEvent(
            when (state.value.selectedProductId) {
                "level.game.annual" -> "Yearly"
                "level.game.halfyear" -> "Six Months"
                "level.game.monthly" -> "Monthly"
                else -> ""
            },
            selectedCard?.priceWithSymbol ?: "",
            selectedCard?.planPrice.toString(),
            selectedCard?.currency ?: "INR",
            EventHelper.PaymentStatus.Success,
            "Upsell Page",
            price,
        )
    }
}
