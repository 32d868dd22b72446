/*
 * Closes any snackbar on screen, then sends a DescriptionCard event with every flag false, a null
 * value and empty strings. The class is private, so only this file can use it.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent

private class DismissSnackbarAndClearDescription(
    private val snackbarHostState: SnackbarHostState,
    private val onEvent: (JourneyEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        onEvent(
            JourneyEvent.DescriptionCard(
                false,
                null,
                false,
                false,
                false,
                "",
                ""
            )
        )
    }
}
