/*
 * Gson maps the separate keys "Status" and "status" to status1 and status, beside onboarding flags
 * and a User list.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class CommonResponseOTP(
    @SerializedName("Status") val status1: String,
    val details: String,
    val onboardingCompleted: Boolean,
    @SerializedName("experience_onboardingCompleted") val experienceOnBoardingCompleted: Boolean,
    val user: List<User>,
    @SerializedName("status") val status: Boolean
)
