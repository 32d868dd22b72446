/*
 * Gson-mapped sign-in reply that holds an id plus the same keys as the login message, all at one
 * level.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.User

/**
 * isOnboardingCompleted gets its value from the onboardingCompleted key only through its
 * annotation.
 */
@Keep
data class UserSignInResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("user")
    val user: List<User>,
    @SerializedName("onboardingCompleted")
    val isOnboardingCompleted: Boolean,
    @SerializedName("experience_onboardingCompleted")
    val experienceOnboardingCompleted: Boolean,
    @SerializedName("status")
    val status: Boolean
)
