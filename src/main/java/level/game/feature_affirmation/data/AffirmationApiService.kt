package level.game.feature_affirmation.data

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The affirmations backend; AffirmationModule builds it. The category travels in the JWT of the
 * authorization header.
 */
interface AffirmationApiService {
    @GET("v1/affirmation")
    suspend fun getAffirmation(@Header("authorization") jwtToken: String): List<Affirmation>
}
