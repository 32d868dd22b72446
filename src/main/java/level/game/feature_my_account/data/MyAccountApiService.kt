package level.game.feature_my_account.data

import level.game.feature_profile.presentation.ReasonRequest
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.CommonResponseOTP
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** My account's calls: pausing the account, why it is deleted, and an OTP for a changed contact. */
interface MyAccountApiService {
    @GET("v1/account/pause")
    suspend fun pauseAccount(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/delete/reason")
    suspend fun storeDeleteReason(@Body reasonRequest: ReasonRequest): CommonResponse

    /** The JWT names the new "phone" or "email"; the answer carries the OTP session in details. */
    @POST("v1/account/send/otp")
    suspend fun sendContactOtp(@Header("authorization") jwtToken: String): CommonResponseOTP
}
