package level.game.feature_breathwork.data

import level.game.level_core.domain.ActivityResponse
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The breathwork backend; BreathworkModule builds it. The request's parameters travel in the JWT of
 * the authorization header.
 */
interface BreathworkApiService {
    @GET("v1/breathwork/list")
    suspend fun getBreathworkList(@Header("authorization") jwtToken: String): List<ActivityResponse>
}
