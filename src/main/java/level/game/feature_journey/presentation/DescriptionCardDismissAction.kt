/*
 * Returns an action that works only while the description card is visible: it dismisses any
 * snackbar on screen and sends a DescriptionCard event with visibility false and every other field
 * null, false or empty.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent

internal fun descriptionCardDismissAction(
  state: JourneyState,
  snackbarHostState: SnackbarHostState,
  onEvent: (JourneyEvent) -> Unit
): () -> Unit {
  return {
    if (state.descVis) {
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
}
