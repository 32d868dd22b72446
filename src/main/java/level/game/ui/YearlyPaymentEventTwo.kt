package level.game.ui

import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.EventHelper

internal class YearlyPaymentEventTwo(
    private val discountedProductData: DiscountedProductData,
    private val eventHelper: EventHelper,
) : (Double?) -> Unit {
    /**
     * Always reports a successful yearly purchase; the argument only scales the numeric price.
     */
    override fun invoke(price: Double?) {
        // A missing currency becomes INR. A non-numeric discounted price counts as 0.0, and "499"
        // with a null factor gives 499.0.
        eventHelper.paymentEvent(
            planSize = "Yearly",
            planPrice = discountedProductData.priceWIthCurrency ?: "",
            discountedPrice = discountedProductData.discountedPrice.toString(),
            currency = discountedProductData.currency ?: "INR",
            paymentStatus = EventHelper.PaymentStatus.Success,
            paymentScreen = "Upsell Page",
            // discounted price scaled by the given factor, which defaults to 1
            price = (discountedProductData.discountedPrice?.toDoubleOrNull()
                ?: 0.0) * (price ?: 1.0)
        )
    }
}
