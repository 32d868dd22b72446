/*
 * Holds the XP shop screen's state as one immutable data class whose defaults describe an empty
 * shop; updates come from copy with new values, and equality compares every field.
 */
package level.game.feature_xp_shop.events

import androidx.compose.ui.graphics.Color
import level.game.feature_xp_shop.domain.CouponItem
import level.game.feature_xp_shop.domain.XPShopCoupon
import level.game.level_core.data.XPShopOfferItem

data class XPShopState(

    val userCoins: String = "0",
    val couponList: List<XPShopCoupon> = emptyList(),
    val offerList: List<XPShopOfferItem> = emptyList(),
    val highLightedOffer: List<XPShopOfferItem> = emptyList(),
    val couponHistoryList: List<CouponItem> = emptyList(),
    val codeRedeemed: Boolean = false,
    val termsAndConditionsExpanded: Boolean = false,
    val isFirstVisit : Boolean = false,
    val backgroundColors: List<Color> = emptyList(),
    val selectedOffer : XPShopOfferItem? = null,
    val  highlightedCardTextColor : Color = Color.White,
    val isHistoryLoading : Boolean = false,
    // The code of the coupon just redeemed, for CopyCouponCode.
    val couponCode: String = "",

)
