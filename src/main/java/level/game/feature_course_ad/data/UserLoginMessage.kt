/*
 * Login message payload deserialized with Gson, carrying users, onboarding flags and status.
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.User

/**
 * experienceOnboardingCompleted reads the JSON key experience_onboardingCompleted.
 */
data class UserLoginMessage(
    val user: List<User>,
    val onboardingCompleted: Boolean,
    @SerializedName("experience_onboardingCompleted")
    val experienceOnboardingCompleted: Boolean,
    val status: Boolean,
)
