/*
 * Holds one gift purchase as Gson maps it; price, status and cropped image URL are nullable and
 * default to empty strings.
 */
package level.game.feature_gift_subscription.data

import com.google.gson.annotations.SerializedName

data class GiftHistoryItem(
    val couponQuantity: Int,
    val customMessage: String,
    val imgUrl: String,
    val orderId: String,
    val date: String,
    val priceAndCurrency: String? = "",
    val status: String? = "",
    @SerializedName("cropped_img_url") val croppedImageUrl: String? = ""
)
