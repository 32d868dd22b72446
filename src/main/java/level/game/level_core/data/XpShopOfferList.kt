package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/** The XP shop's offers; the highlighted ones are also shown at the top of the shop. */
data class XpShopOfferList(
    @SerializedName("offers") val offers: List<XPShopOfferItem> = emptyList(),
    @SerializedName("highlighted") val highlighted: List<XPShopOfferItem> = emptyList(),
)
