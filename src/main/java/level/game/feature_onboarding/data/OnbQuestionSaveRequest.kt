/*
 * Tag ids, goal and activity type, serialized with activityType under the key activity_type.
 */
package level.game.feature_onboarding.data

import com.google.gson.annotations.SerializedName

data class OnbQuestionSaveRequest(
    val onboardingTags: List<Int>,
    val goal: Int,
    @SerializedName("activity_type")
    val activityType: Int
)
