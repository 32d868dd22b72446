package level.game.feature_profile.data

import level.game.feature_profile.domain.GaveAppreciateData
import level.game.feature_profile.domain.UserAppreciateData
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ProfileNewApiService {
    /** The JWT names the profile's user_id and whether the current user appreciates it (1) or takes it back (0). */
    @POST("v1/appreciate/user")
    suspend fun appreciateUser(@Header("authorization") jwtToken: String): GaveAppreciateData

    @GET("v1/appreciate/details")
    suspend fun getUserAppreciation(@Header("authorization") jwtToken: String): UserAppreciateData
}
