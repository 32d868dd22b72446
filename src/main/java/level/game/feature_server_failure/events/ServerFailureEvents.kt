/*
 * Inputs for the server-failure view model: email text edits and next-button presses.
 */
package level.game.feature_server_failure.events

sealed interface ServerFailureEvents {
    data class OnEmailChange(val emailId: String) : ServerFailureEvents
    data object NextButtonClicked : ServerFailureEvents
}
