/*
 * Wraps the purchased gifts, read from the JSON key "data", together with an id.
 */
package level.game.feature_gift_subscription.data

import com.google.gson.annotations.SerializedName

data class GiftHistoryResponse(
    @SerializedName("data") val purchasedGifts: List<GiftHistoryItem>,
    val id: Int
)
