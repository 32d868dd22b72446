/*
 * Declares the XP shop calls that the view model makes. Each takes the JWT and returns the
 * response wrapped in a Resource that carries a status, data and a message.
 */
package level.game.feature_xp_shop.domain

import level.game.level_core.data.OfferResponse
import level.game.level_core.networking.Resource

interface XPShopRepository {
    suspend fun getOffers(jwtToken: String): Resource<OfferResponse>
    suspend fun getCouponDetails(jwtToken: String): Resource<CouponDetailsResponse>
    suspend fun redeemCoupon(jwtToken: String): Resource<RedeemCouponResponse>
    suspend fun getCouponHistory(jwtToken: String): Resource<CouponHistoryResponse>
}
