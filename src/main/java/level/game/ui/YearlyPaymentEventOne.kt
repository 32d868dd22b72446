/*
 * Reports a successful yearly payment from the upsell page, using the discounted product data held
 * at construction. A missing symbol string becomes empty and a missing currency falls back to INR.
 * The invoke argument scales the parsed discounted price to give priceInINR.
 */
package level.game.ui

import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.EventHelper

internal class YearlyPaymentEventOne(
    private val discountedProductData: DiscountedProductData,
    private val eventHelper: EventHelper,
): (Double?) -> Unit {
    override fun invoke(price: Double?) {
        // Example: discountedPrice "499" with price 2.0 gives 998.0; with price null it gives
        // 499.0; unparsable or null price text gives 0.0.
        eventHelper.paymentEvent(
            type = "Yearly",
            priceWithSymbol = discountedProductData.priceWIthCurrency ?: ""
            ,
            amount = discountedProductData.discountedPrice.toString()
            ,
            currency = discountedProductData.currency ?: "INR"
            ,
            status = EventHelper.PaymentStatus.Success,
            imFrom = "Upsell Page",
            // discounted price scaled by the given factor, which defaults to 1
            priceInINR = (discountedProductData.discountedPrice?.toDoubleOrNull()
                ?: 0.0) * (price ?: 1.0)
        )
    }
}
