/*
 * Pairs a user with a reason as one request payload.
 */
package level.game.feature_profile.presentation

data class ReasonRequest(val user: String, val reason: String)
