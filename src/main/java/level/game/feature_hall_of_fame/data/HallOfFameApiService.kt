/*
 * Declares the hall of fame's suspend Retrofit calls, each authorised by the token in the
 * authorization header. The profile and appreciation calls take no user-id parameter, so the
 * target user must travel inside that token.
 */
package level.game.feature_hall_of_fame.data

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The hall of fame's backend (paths inferred): the streak groups, a user's profile, appreciations. */
interface HallOfFameApiService {
    @GET("v1/hallOfFame")
    suspend fun getHallOfFame(@Header("authorization") jwtToken: String): List<HallOfFameUsers>

    @GET("v1/hallOfFame/profile")
    suspend fun getUserProfile(@Header("authorization") jwtToken: String): UserProfileData

    @GET("v1/appreciate/status")
    suspend fun getAppreciationStatus(@Header("authorization") jwtToken: String): UserAppreciateData

    @POST("v1/appreciate")
    suspend fun appreciateUser(@Header("authorization") jwtToken: String): UserAppreciateData

    @POST("v1/unappreciate")
    suspend fun unAppreciateUser(@Header("authorization") jwtToken: String): UserAppreciateData
}
