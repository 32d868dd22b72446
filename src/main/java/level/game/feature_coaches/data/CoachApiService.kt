package level.game.feature_coaches.data

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * A coach's page and their most played activity (paths inferred: the tree names none). The coach
 * is named by the JWT's coachId / coach_id claim.
 */
interface CoachApiService {
    @GET("coach/details")
    suspend fun getCoachDetails(@Header("authorization") jwtToken: String): CoachActivityResponse

    @GET("coach/topPlayedActivity")
    suspend fun getTopPlayedActivityOfACoach(@Header("authorization") jwtToken: String): MostPlayedCoachActivity
}
