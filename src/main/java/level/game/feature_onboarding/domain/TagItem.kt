/*
 * Immutable id-and-name pair with value equality and copying.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class TagItem(
    val id: Int,
    val name: String
)
