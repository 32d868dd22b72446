/*
 * Gson-mapped coupon holding its code, read from the coupon_code key, and a redeemed flag.
 */
package level.game.feature_gift_a_subscription.data

import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName("coupon_code")
    val couponCode: String,
    val redeemed: Boolean
)
