/*
 * Server-failure screen state; it starts logged in, with an empty email not yet sent.
 */
package level.game.feature_server_failure.events

data class ServerFailureState(
    val isUserLoggedIn: Boolean = true,
    val isEmailSent: Boolean = false,
    val userEmailId: String = ""
)
