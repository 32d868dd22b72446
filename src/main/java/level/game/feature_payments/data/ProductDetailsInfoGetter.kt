/*
 * Turns Play Billing product details and a fixed set of product ids into values ready for display.
 * The id-keyed methods are plain lookups, and each one falls back to a default for ids it does not
 * know. The price methods share one path: INAPP products read the one-time offer, and every other
 * type reads the first pricing phase of the given subscription offer. The class holds no state, so
 * its methods can be called in any order.
 */
package level.game.feature_payments.data

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

class ProductDetailsInfoGetter {
    /**
     * Checks run in a fixed order: a segmentation token containing "trial" wins first, then a
     * seasonal offer, then segmentation for a recommended plan, and otherwise NONE.
     */
    fun getOfferType(
        offerTokenAsPerUserSegmentation: String,
        isRecommendedPlan: Boolean,
        subscriptionOfferDetails: MutableList<ProductDetails.SubscriptionOfferDetails>?
    ): OfferTypes {

        // A seasonal offer is the first offer whose id is non-null, differs from the segmentation
        // token and contains neither "offer" nor "trial". With ids ["summer", "offer1"] and token
        // "offer1", the match is "summer".
        val seasonalOfferToken = subscriptionOfferDetails?.firstOrNull {
            (
                    it.offerId != null
                            && it.offerId != offerTokenAsPerUserSegmentation
                            && (!it.offerId!!.contains("offer")
                            && !it.offerId!!.contains("trial"))
                    )
        }
        return if (offerTokenAsPerUserSegmentation.contains("trial")) {
            OfferTypes.FreeTrial
        } else if (seasonalOfferToken != null
            && subscriptionOfferDetails?.size!! > 1
        ) {
            return OfferTypes.Seasonal(
                seasonalOfferToken.offerToken
            )
        } else if (
            (subscriptionOfferDetails?.size ?: 0) > 1
            && isRecommendedPlan
        ) {
            OfferTypes.UserSegmentation(offerTokenAsPerUserSegmentation)
        } else {
            OfferTypes.NONE
        }
    }

    /**
     * Only the half-year id gets a label; the annual branch and every other id both return an
     * empty string.
     */
    fun getSpecialDescription(productId: String): String {
        return if (
            productId == "level.game.halfyear"
        ) {
            "MOST POPULAR"
        } else if (
            productId == "level.game.annual"
        ) {
            ""
        } else {
            ""
        }
    }

    fun getProductDescription(productId: String): String {
        return if (
            productId == "level.game.halfyear"
        ) {
            "half_yearly"
        } else if (
            productId == "level.game.monthly"
        ) {
            "monthly"
        } else if (
            productId == "level.game.annual"
        ) {
            "yearly"
        } else {
            ""
        }
    }

    fun getDiscount(productId: String): Int {
        return if (
            productId == "level.game.halfyear"
        ) {
            // Monthly and any unknown id fall through to 15.
            30
        } else if (
            productId == "level.game.annual"
        ) {
            50
        } else {
            15
        }
    }

    fun getDuration(productId: String): Int {
        return if (
            productId == "level.game.halfyear"
        ) {
            // The value is a length in months; unknown ids default to 1.
            6
        } else if (
            productId == "level.game.annual"
        ) {
            12
        } else {
            1
        }
    }

    fun getDisplayPrice(productId: String): Int {
        return when (
            productId
        ) {
            "level.game.halfyear" -> {
                1560
            }

            "level.game.monthly" -> {
                499
            }

            "level.game.annual" -> {
                2388
            }

            else -> {
                // Ids outside the three known plans get 0.
                0
            }
        }
    }

    fun getProductTitle(productId: String): String {
        return when (
            productId
        ) {
            "level.game.halfyear" -> {
                "Six Months Plan"
            }

            "level.game.monthly" -> {
                "Monthly Plan"
            }

            "level.game.annual" -> {
                "Annual Plan"
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Any type other than INAPP, including an unrecognised string, is reported as "RECURSIVE".
     */
    fun getPricingType(type: String): String {
        return if (
            type == BillingClient.ProductType.INAPP
        ) {
            "ONE_TIME"
        } else {
            "RECURSIVE"
        }
    }

    fun getPriceWithSymbol(type: String, productDetails: ProductDetails, subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails?): String? {
        return when (
            type
        ) {
            BillingClient.ProductType.INAPP -> productDetails.oneTimePurchaseOfferDetails?.formattedPrice
            else -> {
                // Only the first pricing phase is read, and get(0) throws on an empty phase list
                // instead of yielding null.
                subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.get(
                    0
                )?.formattedPrice
            }
        }
    }

    fun getPriceSymbol(
        type: String,
        productDetails: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails?
    ): String {

        // Keeps the non-digit characters other than '.' and ',', so "$1,299.00" gives "$" for
        // both INAPP and subscriptions.
        if (type == BillingClient.ProductType.INAPP) return productDetails
            .oneTimePurchaseOfferDetails
            ?.formattedPrice
            ?.filter { !it.isDigit() && it != '.' && it != ',' }
            ?:""
        return offerDetails?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice?.filter {
            !it.isDigit() && it != '.' && it != ','
        }?:""
    }

    fun getCurrency(
        type: String,
        productDetails: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails?
    ): String {

        // Returns the currency code from the same source the price methods use, or an empty string
        // when it is missing.
        if (type == BillingClient.ProductType.INAPP) return productDetails
            .oneTimePurchaseOfferDetails
            ?.priceCurrencyCode
            ?:""

        return offerDetails?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode?:""
    }

    fun getPrice(
        type: String,
        productDetails: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails?
    ): Double {
        // Play reports amounts in micros, so 4,990,000 becomes 4.99; a missing price gives 0.0.
        if (type == BillingClient.ProductType.INAPP) return productDetails
            .oneTimePurchaseOfferDetails
            ?.priceAmountMicros
            ?.let { it.toDouble().div(1000_000) }?:0.0
        return offerDetails?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros?.let { it.toDouble()
            .div(1000_000) }?:0.0
    }


    fun calculateProductPercentage(
        realPrice: Int,
        offerPrice: Int
    ): Int {
        // The ratio is truncated before it is subtracted, so the discount rounds up: for 2388 and
        // 1560 the ratio is 65.33, truncated to 65, which returns 35. Because the division is in
        // Double, a realPrice of 0 does not throw.
        return (100 - offerPrice.toDouble().div(realPrice).times(100).toInt())
    }
}
