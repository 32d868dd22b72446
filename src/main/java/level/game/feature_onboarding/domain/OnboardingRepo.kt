package level.game.feature_onboarding.domain

import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

/**
 * The onboarding flow's backend calls: send a login code, then verify it to sign the user in (or
 * sign in with Google), save the user's details, and fetch the questionnaire's tags and questions.
 */
interface OnboardingRepo {
    suspend fun sendOtp(jwtToken: String): Resource<SendOTPResponse>

    suspend fun verifyOtp(jwtToken: String): Resource<UserLoginResponse>

    suspend fun googleLogin(jwtToken: String): Resource<GoogleLoginResponse>

    suspend fun updateProfile(jwtToken: String): Resource<CommonResponse>

    suspend fun getOnboardingTags(jwtToken: String): Resource<List<TagItem>>

    suspend fun getOnboardingQuestions(jwtToken: String): Resource<OnboardingQuestionResponse>
}
