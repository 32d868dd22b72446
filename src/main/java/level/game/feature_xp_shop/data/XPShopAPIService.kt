/*
 * Declares the XP shop's four Retrofit endpoints. Each one takes only the JWT, as the
 * authorization header, so the offer a call concerns has to travel inside that token.
 */
package level.game.feature_xp_shop.data

import level.game.feature_xp_shop.domain.CouponDetailsResponse
import level.game.feature_xp_shop.domain.CouponHistoryResponse
import level.game.feature_xp_shop.domain.RedeemCouponResponse
import level.game.level_core.data.OfferResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The XP shop's backend (paths inferred): offers, redeeming one for coins, the coupons bought. */
interface XPShopAPIService {
    @GET("v1/xpShop/offers")
    suspend fun getOffers(@Header("authorization") jwtToken: String): OfferResponse

    @GET("v1/xpShop/coupon")
    suspend fun getCouponDetails(@Header("authorization") jwtToken: String): CouponDetailsResponse

    /**
     * For this call and for getCouponDetails, the view model puts the selected offer's id into the
     * token's offer_id claim.
     */
    @POST("v1/xpShop/redeem")
    suspend fun redeemCoupon(@Header("authorization") jwtToken: String): RedeemCouponResponse

    @GET("v1/xpShop/history")
    suspend fun getCouponHistory(@Header("authorization") jwtToken: String): CouponHistoryResponse
}
