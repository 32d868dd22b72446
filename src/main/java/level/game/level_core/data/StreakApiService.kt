/*
 * Retrofit declarations of the streak stats, streak freeze and leaderboard calls. Each call sends
 * the JWT as the authorization header and suspends until the body is parsed into the declared
 * type. A non-2xx reply or a network failure is thrown, not returned.
 */
package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.StreakResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface StreakApiService {
    @GET("v1/freezeStreakStats")
    suspend fun getUserStreakData(@Header("authorization") jwtToken: String): StreakResponse

    @GET("v1/profile/streak/leaderboard")
    suspend fun getStreakLeaderBoardDaily(@Header("authorization") jwtToken: String): List<StreakLeaderBoardResponse>

    @GET("v1/xpLeaderBoardWeeklyAndMonthly")
    suspend fun getXpLeaderboardDailyMonthly(@Header("authorization") jwtToken: String): XPLeaderBoardResponse

    /**
     * The dates to freeze travel as the request body; the reply is the shared CommonResponse.
     */
    @POST("v1/streakFreeze")
    suspend fun freezeStreak(@Header("authorization") jwtToken: String, @Body datesToFreeze: StreakFreezeRequest): CommonResponse
}
