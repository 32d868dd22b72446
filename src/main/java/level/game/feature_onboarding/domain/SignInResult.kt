/*
 * Immutable holder of five sign-in strings, with value-based equality and copy.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class SignInResult(
    val userName: String,
    val idToken: String,
    val email: String,
    val photoUrl: String,
    val accountId: String
)
