package level.game.feature_server_failure.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ServerFailureApiService {
    /** Keeps the email of a user who wants to hear when the app is back. */
    @GET("v1/store/email")
    suspend fun storeEmail(@Header("authorization") jwtToken: String, @Query("email") email: String): CommonResponse
}
