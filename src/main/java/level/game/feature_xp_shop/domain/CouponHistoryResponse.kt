/*
 * Wraps a history id and the nested coupon list from JSON.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class CouponHistoryResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("data") val data: CouponResultData
)
