/*
 * Login payload holding the user, two onboarding completion flags and a status, nested in
 * GoogleLoginResponse.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import level.game.level_core.domain.User

@Keep
data class GoogleLoginMessage(
    val user: User,
    val onboardingCompleted: Boolean,
    val experienceOnboardingCompleted: Boolean,
    val status: Boolean
)
