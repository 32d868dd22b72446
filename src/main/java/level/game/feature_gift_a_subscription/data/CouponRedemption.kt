/*
 * Gson model of a coupon redemption response, with SerializedName mapping its snake_case JSON keys
 * onto camelCase fields.
 */
package level.game.feature_gift_a_subscription.data

import com.google.gson.annotations.SerializedName

/**
 * premiumTill is the only nullable field, so readers must handle null as well as its empty-string
 * default.
 */
data class CouponRedemption(
    val id: Int,
    val message: String,
    @SerializedName("discount_percentage")
    val discountPercentage: Int,
    @SerializedName("extra_days")
    val extraDays: Int,
    @SerializedName("coupon_id")
    val couponId: Int,
    @SerializedName("coupon_days")
    val couponDays: Int,
    @SerializedName("subscription_type")
    val subscriptionType: Int,
    @SerializedName("premium_till")
    val premiumTill: String? = ""
)
