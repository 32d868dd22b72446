package level.game.feature_onboarding.data

import level.game.feature_onboarding.domain.SendOTPResponse
import level.game.feature_onboarding.domain.UserLoginResponse
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Login by one-time code. The JWT carries the login type and the email or phone number; the
 * verification JWT adds the session id from the send call and the code the user typed.
 */
interface OnboardingApiService {
    @POST("v1/login/send/otp")
    suspend fun sendOtp(@Header("authorization") jwtToken: String): SendOTPResponse

    @POST("v1/login/verify/otp")
    suspend fun verifyOtp(@Header("authorization") jwtToken: String): UserLoginResponse
}
