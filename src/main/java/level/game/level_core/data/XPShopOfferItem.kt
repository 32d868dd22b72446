package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/** One coupon offer of the XP shop: a brand's coupon bought with coins. */
data class XPShopOfferItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("brand_name") val brandName: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("coins") val coins: Int = 0,
    @SerializedName("background_color") val backgroundColor: String = "",
    @SerializedName("terms") val terms: String = "",
)
