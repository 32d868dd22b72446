/*
 * The Retrofit call behind the streak widget: the JWT goes as the authorization header and the
 * JSON body is parsed into StreakData.
 */
package level.game.level_core.data

import level.game.level_core.domain.StreakData
import retrofit2.http.GET
import retrofit2.http.Header

interface WidgetApiService {
    @GET("v1/streakWidget")
    suspend fun getStreakData(@Header("authorization") jwtToken: String): StreakData
}
