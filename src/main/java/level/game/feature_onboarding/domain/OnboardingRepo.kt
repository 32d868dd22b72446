package level.game.feature_onboarding.domain

import level.game.level_core.networking.Resource

/**
 * The onboarding flow's backend calls: send a login code, then verify it to sign the user in.
 */
interface OnboardingRepo {
    suspend fun sendOtp(jwtToken: String): Resource<SendOTPResponse>

    suspend fun verifyOtp(jwtToken: String): Resource<UserLoginResponse>
}
