/*
 * Gson-mapped login payload: a user list and three boolean flags.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.User

/**
 * Only the experience flag carries an explicit JSON key; the other fields match JSON keys by their
 * own names.
 */
@Keep
data class UserLoginMessage(
    val user: List<User>,
    val onboardingCompleted: Boolean,
    @SerializedName("experience_onboardingCompleted")
    val experienceOnboardingCompleted: Boolean,
    val status: Boolean
)
