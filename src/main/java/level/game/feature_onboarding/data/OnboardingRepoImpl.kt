package level.game.feature_onboarding.data

import level.game.feature_onboarding.domain.OnboardingRepo
import level.game.feature_onboarding.domain.SendOTPResponse
import level.game.feature_onboarding.domain.UserLoginResponse
import level.game.level_core.data.NewCommonApiService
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
}
