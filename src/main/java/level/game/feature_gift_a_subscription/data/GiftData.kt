/*
 * Gson model of a gifted coupon order and its display texts; coupon_code, usage_limit_count,
 * header_text and body_text are mapped by SerializedName, while the other fields use their own
 * names as JSON keys.
 */
package level.game.feature_gift_a_subscription.data

import com.google.gson.annotations.SerializedName

data class GiftData(
    @SerializedName("coupon_code")
    val couponCode: String,
    val customMessage: String,
    val imgUrl: String,
    val orderId: String,
    @SerializedName("usage_limit_count")
    val usageLimitCount: Int,
    val date: String,
    @SerializedName("header_text")
    val headerText: String,
    @SerializedName("body_text")
    val bodyText: String
)
