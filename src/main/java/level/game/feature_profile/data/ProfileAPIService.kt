/*
 * Retrofit endpoints for uploading the profile picture and pausing the account; both send the JWT
 * in the authorization header, and ProfileRepoImpl calls them through its response handler. The
 * picture goes as a single multipart part built by the ViewModel.
 */
package level.game.feature_profile.data

import level.game.feature_profile.domain.ProfileImageUpdateResponse
import level.game.level_core.domain.CommonResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileAPIService {
    @Multipart
    @POST("v1/profile/image")
    suspend fun updateProfileImage(@Header("authorization") jwtToken: String, @Part image: MultipartBody.Part): ProfileImageUpdateResponse

    @GET("v1/account/pause")
    suspend fun pauseAccount(@Header("authorization") jwtToken: String): CommonResponse
}
