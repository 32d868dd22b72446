/*
 * Forwards each XP shop call to the Retrofit service through responseHandler.handle, passing the
 * endpoint path and method name with it. The return types are inferred from handle and must match
 * the Resource types that XPShopRepository declares.
 */
package level.game.feature_xp_shop.data

import level.game.feature_xp_shop.domain.XPShopRepository
import level.game.level_core.networking.ResponseHandler

class XPShopRepositoryImpl(
    private val apiService: XPShopAPIService,
    private val responseHandler: ResponseHandler
) : XPShopRepository {
    /**
     * The path strings here repeat the service's annotations, so they must change whenever those
     * do.
     */
    override suspend fun getOffers(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/xpShop/offers", "getOffers") { apiService.getOffers(jwtToken) }

    override suspend fun getCouponDetails(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/xpShop/coupon", "getCouponDetails") { apiService.getCouponDetails(jwtToken) }

    override suspend fun redeemCoupon(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/xpShop/redeem", "redeemCoupon") { apiService.redeemCoupon(jwtToken) }

    override suspend fun getCouponHistory(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/xpShop/history", "getCouponHistory") { apiService.getCouponHistory(jwtToken) }
}
