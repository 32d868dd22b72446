/*
 * Retrofit calls: GET v1/league yields LeagueResponse, and POST v1/league/appraise sends an
 * AppraiseRequest body and yields CommonResponse. Both send the given token as the authorization
 * header.
 */
package level.game.feature_performance.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface PerformanceAPIService {
    @GET("v1/league")
    suspend fun getLeagueData(@Header("authorization") jwtToken: String): LeagueResponse

    @POST("v1/league/appraise")
    suspend fun appraiseUser(
        @Header("authorization") jwtToken: String,
        @Body request: AppraiseRequest
    ): CommonResponse
}
