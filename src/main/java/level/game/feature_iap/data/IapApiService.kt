/*
 * Retrofit declarations for the in-app-purchase endpoints. Each is a suspend function, so it must
 * be called from a coroutine. The caller's token goes in the Authorization header, and the JSON
 * body comes back parsed into the return type. A non-2xx reply is raised as an exception instead
 * of being returned.
 */
package level.game.feature_iap.data

import level.game.level_core.data.IapBannerDataResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface IapApiService {

    @GET("v1/iap")
    suspend fun getIapDataById(
        @Header("Authorization") jwtToken: String
    ): IapDataResponse

    @GET("v1/all/iap")
    suspend fun getIapList(
        @Header("Authorization") jwtToken: String
    ): IapBannerDataResponse

    @GET("v1/purchased/iap")
    suspend fun getPurchasedIapData(
        @Header("Authorization") jwtToken: String
    ): PurchasedIapResponse

    /**
     * Sends only the Authorization header, since no request body parameter is declared.
     */
    @POST("v1/add/reviews")
    suspend fun saveIapReview(
        @Header("Authorization") jwtToken: String,
    ): CommonResponse

    @GET("v1/meditation/all")
    suspend fun onIapActivityCompleted(
        @Header("Authorization") jwtToken: String,
    ): CommonResponse

}
