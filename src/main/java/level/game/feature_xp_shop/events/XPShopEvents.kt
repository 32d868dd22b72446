/*
 * Lists, as a sealed interface, every action the XP shop accepts, so a when over them can be
 * exhaustive; some carry an offer, brand name or Context.
 */
package level.game.feature_xp_shop.events

import android.content.Context
import level.game.level_core.data.XPShopOfferItem

sealed interface XPShopEvents {

    data class OnCouponClicked(
        val couponDetails: XPShopOfferItem
    ) : XPShopEvents

    /**
     * Data objects carry no payload, so each is a single shared instance.
     */
    data object GetCouponDetails : XPShopEvents

    data class RedeemCoupon(val context: Context) : XPShopEvents

    data class CopyCouponCode(val context: Context) : XPShopEvents

    data object ToggleTermsAndConditions : XPShopEvents

    data object LoadCouponHistory : XPShopEvents
    data class OnCouponHistoryClicked(val brandName: String) : XPShopEvents
    data object XpShopVisited : XPShopEvents
    data class LoadOffers(val context: Context) : XPShopEvents
}
