package level.game.feature_journey.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The journey path and its ratings; the journey, series and activity are named by the JWT's claims. */
interface JourneyApiService {
    @GET("v1/journey")
    suspend fun getJourney(@Header("authorization") jwtToken: String): JourneyResponse

    @POST("v1/journey/addRating")
    suspend fun saveJourneyRating(@Header("authorization") jwtToken: String): CommonResponse

    @GET("v1/journey/getRating")
    suspend fun getJourneyRating(@Header("authorization") jwtToken: String): JourneyRatingResponse
}
