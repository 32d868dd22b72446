package level.game.level_core.data

import level.game.data.RecommendationOption
import level.game.level_core.domain.ActivityResponse
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The recommendation engine (AppModules builds it): activities picked for the user, and the kinds
 * of activity the user can ask it to prefer.
 */
interface RecommendationApiService {
    @GET("v1/recommendations")
    suspend fun getRecommendations(@Header("authorization") jwtToken: String): List<ActivityResponse>

    @GET("v1/recommendation/preferences")
    suspend fun getRecommendationPreferences(@Header("authorization") jwtToken: String): List<RecommendationOption>
}
