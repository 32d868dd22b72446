/*
 * Describes one coupon and its brand as Gson reads it; redeemedAt and validTill may be null, while
 * the other strings are non-null.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class CouponItem(
    @SerializedName("id") val couponId: Int,
    @SerializedName("coupon_code") val couponCode: String,
    @SerializedName("redeemed_at") val redeemedAt: String?,
    @SerializedName("brand_name") val brandName: String,
    @SerializedName("brand_short_description") val brandShortDescription: String,
    @SerializedName("brand_imageURL") val brandImageURL: String,
    @SerializedName("brand_product_imageURL") val brandProductImageURL: String,
    @SerializedName("brand_redirect_link") val brandRedirectLink: String,
    @SerializedName("valid_till") val validTill: String? = "",
)
