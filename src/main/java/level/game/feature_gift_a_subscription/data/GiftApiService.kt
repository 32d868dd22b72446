/*
 * Declares the Retrofit endpoints for gift subscriptions. Each call sends only the authorization
 * header, with no body or query: the token GiftRepo passes carries the request's values as claims.
 * Gson turns the replies into the listed types.
 */
package level.game.feature_gift_a_subscription.data

import level.game.feature_gift_subscription.data.GiftHistoryResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** Gift subscriptions: card templates, a bought gift saved with its codes, orders, card edits and redeeming a code. */
interface GiftApiService {
    /**
     * Paths are relative to the base URL set in GiftModule, and GiftRepo repeats each path as a
     * string, so a change here needs the same change there.
     */
    @GET("v1/gift/templates")
    suspend fun getTemplates(@Header("authorization") jwtToken: String): GiftTemplatesResponse

    @POST("v1/gift/save")
    suspend fun saveGift(@Header("authorization") jwtToken: String): GiftDataResponse

    @GET("v1/gift/history")
    suspend fun getHistory(@Header("authorization") jwtToken: String): GiftHistoryResponse

    @GET("v1/gift/order")
    suspend fun getOrderDetails(@Header("authorization") jwtToken: String): GiftDataResponse

    @POST("v1/gift/editTemplate")
    suspend fun editTemplate(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/gift/redeem")
    suspend fun redeem(@Header("authorization") jwtToken: String): CouponRedemption
}
