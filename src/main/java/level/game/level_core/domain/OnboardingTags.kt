/*
 * Holds onboarding tag ids, goals text and activity type, for both kotlinx and Gson mapping.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, with defaults of an empty list, an empty string and activity type 2.
 */
@Serializable
data class OnboardingTags(
    val tags: List<Int>? = emptyList(),
    val goals: String? = "",
    @SerializedName("activity_type")
    val activityType: Int? = 2
)
