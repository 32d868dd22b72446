package level.game.feature_music.data

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The music backend; MusicModule builds it. The path is inferred (no line of the code names it).
 */
interface MusicApiService {
    @GET("v1/music/recommendations")
    suspend fun getRecommendations(@Header("authorization") jwtToken: String): RecommendedForYou
}
