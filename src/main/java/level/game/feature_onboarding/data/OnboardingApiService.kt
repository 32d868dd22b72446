package level.game.feature_onboarding.data

import level.game.feature_onboarding.domain.GoogleLoginResponse
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.feature_onboarding.domain.SendOTPResponse
import level.game.feature_onboarding.domain.TagItem
import level.game.feature_onboarding.domain.UserLoginResponse
import retrofit2.http.GET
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

    @POST("v1/login/google")
    suspend fun googleLogin(@Header("authorization") jwtToken: String): GoogleLoginResponse

    @GET("v1/onboarding/tags")
    suspend fun getOnboardingTags(@Header("authorization") jwtToken: String): List<TagItem>

    @GET("v1/onboarding/questions")
    suspend fun getOnboardingQuestions(@Header("authorization") jwtToken: String): OnboardingQuestionResponse
}
