package level.game.feature_payments.domain

/**
 * One plan card on the payment and upsell pages, built from the store's product details by
 * toDisplayingCard. Prices are in the store's currency; realPrice is the plan's display price
 * before the offer, discountPrice the price of the applicable offer.
 */
data class ProductCardDetails(
    val productId: String,
    val planDescription: String,
    val applicableOfferId: String,
    val priceWithSymbol: String,
    val priceSymbol: String,
    val currency: String,
    val planPrice: Double,
    val realPrice: Int,
    val discountPrice: Int,
    val offerDiscount: Int,
    val duration: Int,
    val recommendedBasePlan: String,
) {
    fun isRecommendedPlan(): Boolean = productId == recommendedBasePlan
}
