package level.game.feature_onboarding.data

import level.game.feature_onboarding.domain.GoogleLoginResponse
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.feature_onboarding.domain.OnboardingRepo
import level.game.feature_onboarding.domain.SendOTPResponse
import level.game.feature_onboarding.domain.TagItem
import level.game.feature_onboarding.domain.UserLoginResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class OnboardingRepoImpl(
    private val apiService: OnboardingApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService
) : OnboardingRepo {
    override suspend fun sendOtp(jwtToken: String): Resource<SendOTPResponse> {
        val endPoint = "v1/login/send/otp"
        return try {
            responseHandler.handleSuccess(jwtToken, endPoint, "sendOtp", apiService.sendOtp(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, endPoint, "sendOtp")
        }
    }

    override suspend fun verifyOtp(jwtToken: String): Resource<UserLoginResponse> {
        val endPoint = "v1/login/verify/otp"
        return try {
            responseHandler.handleSuccess(jwtToken, endPoint, "verifyOtp", apiService.verifyOtp(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, endPoint, "verifyOtp")
        }
    }

    override suspend fun googleLogin(jwtToken: String): Resource<GoogleLoginResponse> =
        responseHandler.handle(jwtToken, "v1/login/google", "googleLogin") { apiService.googleLogin(jwtToken) }

    override suspend fun updateProfile(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/updateProfile", "updateProfile") { newCommonApiService.updateProfile(jwtToken) }

    override suspend fun getOnboardingTags(jwtToken: String): Resource<List<TagItem>> =
        responseHandler.handle(jwtToken, "v1/onboarding/tags", "getOnboardingTags") { apiService.getOnboardingTags(jwtToken) }

    override suspend fun getOnboardingQuestions(jwtToken: String): Resource<OnboardingQuestionResponse> =
        responseHandler.handle(jwtToken, "v1/onboarding/questions", "getOnboardingQuestions") { apiService.getOnboardingQuestions(jwtToken) }
}
