/*
 * Models a shop coupon; every field has a default, so Gson uses the no-arg constructor and keeps
 * defaults for absent keys.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class XPShopCoupon(
    @SerializedName("coupon_id") val couponId: String = "",
    @SerializedName("coupon_name") val couponName: String = "Macmerise",
    @SerializedName("coupon_image") val couponImage: String = "",
    @SerializedName("coupon_date") val couponDate: String = "10th November 2023",
    @SerializedName("coupon_validity") val couponValidTill: String = "10.10.24",
    @SerializedName("coupon_code") val couponCode: String = "SHOPNEW20",
    @SerializedName("coupon_type") val couponType: String = listOf("Redeemable","Expired").random(),
)
