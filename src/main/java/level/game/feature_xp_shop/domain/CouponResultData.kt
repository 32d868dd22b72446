/*
 * Unwraps the JSON result array into a list of CouponItem entries.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class CouponResultData(
    @SerializedName("result") val result: List<CouponItem>
)
