/*
 * Pairs an image id with a title and description text.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class OnboardingActivityInfo(
    val imageId: Int,
    val title: String,
    val description: String
)
