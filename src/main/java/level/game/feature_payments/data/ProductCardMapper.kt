package level.game.feature_payments.data

import com.android.billingclient.api.ProductDetails
import level.game.feature_payments.domain.ProductCardDetails

/**
 * Turns the store's details of a subscription into the card the payment page shows. The offer
 * whose id contains [offerId] applies when there is one, else the base plan (the offer without id).
 */
fun ProductDetails.toDisplayingCard(offerId: String, recommendedBasePlan: String): ProductCardDetails {
    val info = ProductDetailsInfoGetter()
    val offers = subscriptionOfferDetails
    val basePlan = offers?.firstOrNull { it.offerId == null } ?: offers?.lastOrNull()
    val matched = if (offerId.isEmpty()) null else offers?.firstOrNull { it.offerId?.contains(offerId) == true }
    val applied = matched ?: basePlan
    val offerType = info.getOfferType(offerId, productId == recommendedBasePlan, offers)
    val price = info.getPrice(productType, this, applied)
    val basePrice = info.getPrice(productType, this, basePlan)
    return ProductCardDetails(
        productId = productId,
        planDescription = info.getProductDescription(productId),
        applicableOfferId = applied?.offerId ?: "",
        priceWithSymbol = info.getPriceWithSymbol(productType, this, applied) ?: "",
        priceSymbol = info.getPriceSymbol(productType, this, applied),
        currency = info.getCurrency(productType, this, applied),
        planPrice = price,
        realPrice = info.getDisplayPrice(productId),
        discountPrice = price.toInt(),
        offerDiscount = if (matched != null && offerType != OfferTypes.NONE && basePrice > 0) {
            info.calculateProductPercentage(basePrice.toInt(), price.toInt())
        } else 0,
        duration = info.getDuration(productId),
        recommendedBasePlan = recommendedBasePlan,
    )
}
