/*
 * Same steps as the file-private variant but internal to the module: it dismisses the current
 * snackbar, if any, then sends a DescriptionCard event built from false flags, null and empty
 * strings.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent

internal class DismissSnackbarAndCloseDescription(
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
