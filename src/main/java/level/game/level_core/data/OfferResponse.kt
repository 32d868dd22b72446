/*
 * Pairs a numeric id with an XP shop offer list, mapped by Gson.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class OfferResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("data")
    val data: XpShopOfferList
)
