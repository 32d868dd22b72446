package level.game.feature_sleep.data

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The sleep backend; SleepModule builds it. Every request carries its parameters in the JWT of the
 * authorization header.
 */
interface SleepApiService {
    @GET("v1/sleep/all")
    suspend fun getSleepStories(@Header("authorization") jwtToken: String): SleepAllData

    @GET("v1/sleep/music")
    suspend fun getSleepMusic(@Header("authorization") jwtToken: String): SleepMusicResponse

    @GET("v1/sleep/recentlyPlayed")
    suspend fun getRecentlyPlayedSleep(@Header("authorization") jwtToken: String): RecentlyPlayedSleep

    @GET("v1/sleep/recentlyAdded")
    suspend fun getRecentlyAddedSleep(@Header("authorization") jwtToken: String): RecentlyAddedSleep
}
