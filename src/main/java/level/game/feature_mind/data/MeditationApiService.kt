package level.game.feature_mind.data

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The meditation backend; MeditationModule builds it. Every request carries its parameters in the
 * JWT of the authorization header.
 */
interface MeditationApiService {
    @GET("v1/meditation/all")
    suspend fun getAllMeditations(@Header("authorization") jwtToken: String): AllMeditations

    @GET("v1/meditation/technique")
    suspend fun getCategorisedMeditations(@Header("authorization") jwtToken: String): TechniquesResponse

    @GET("v1/meditation/continue")
    suspend fun getContinuePlaying(@Header("authorization") jwtToken: String): ContinuePlayingMeditations

    @GET("v1/meditation/recommendationsByTags")
    suspend fun getRecommendationsByTags(@Header("authorization") jwtToken: String): Map<String, MeditationByTagData>

    @GET("v1/meditation/topRecommendations")
    suspend fun getTopRecommendations(@Header("authorization") jwtToken: String): RecommendedForYou
}
