/*
 * Gson-mapped app state: active screens, users, onboarding tags and an optional update type.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.OnboardingTags
import level.game.level_core.domain.User

data class AppActivityResponse(
    val id: Int,
    @SerializedName("screens_active")
    val screensActive: ScreensActive,
    val user: List<User>? = listOf(),
    @SerializedName("onboarding")
    val onboardingTags: OnboardingTags?,
    val update: UpdateType? = null
)
