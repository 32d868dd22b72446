/*
 * Returns a favorite toggle that flips the favorite at once through onEvent, then shows a short
 * snackbar with an Undo action that can flip it back.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_journey.events.JourneyEvent

internal fun favoriteToggleAction(
  scope: CoroutineScope,
  onEvent: (JourneyEvent) -> Unit,
  snackbarHostState: SnackbarHostState,
  state: JourneyState
): () -> Unit {
  return {
    scope.launch {
      // Dismissing the current snackbar first lets a repeated tap replace the message instead of
      // waiting in the queue behind it.
      snackbarHostState.currentSnackbarData?.dismiss()
      val result = snackbarHostState.showSnackbar(
        "${if (state.descSeries != null) "Series" else "Meditation"} ${if (state.isFavorite) "removed from favorites" else "added to favorites"}",
        actionLabel = "Undo",
        duration = SnackbarDuration.Short
      )
      // Undo sends the same ToggleFavorite event, which reverts the change; a timeout or a
      // dismissal keeps it.
      if (result == SnackbarResult.ActionPerformed) onEvent(JourneyEvent.ToggleFavorite)
    }
    onEvent(JourneyEvent.ToggleFavorite)
  }
}
