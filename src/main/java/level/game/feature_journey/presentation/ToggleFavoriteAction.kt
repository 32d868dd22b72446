/*
 * Toggles the favorite and shows a snackbar with Undo. The snackbar runs in a coroutine, so
 * ToggleFavorite is sent without waiting for it.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_journey.events.JourneyEvent

internal class ToggleFavoriteAction(
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
    private val onEvent: (JourneyEvent) -> Unit,
    private val state: JourneyState,
    private val resultState: MutableState<SnackbarResult>
) : () -> Unit {
    override fun invoke() {
        // Dismissing first lets the new snackbar show at once instead of queueing.
        snackbarHostState.currentSnackbarData?.dismiss()
        scope.launch {
            // The message says Series when descSeries is set and Meditation otherwise; isFavorite
            // true gives, for example, Series removed from favorites.
            val msg = if (state.isFavorite) {
                "${state.descSeries?.let { "Series" } ?: "Meditation"} removed from favorites"
            } else {
                "${state.descSeries?.let { "Series" } ?: "Meditation"} added to favorites"
            }
            val result = snackbarHostState.showSnackbar(
                message = msg,
                actionLabel = "Undo",
                duration = SnackbarDuration.Short
            )
            // ActionPerformed when Undo is tapped, Dismissed otherwise; it is stored so callers
            // can react to it.
            resultState.value = result
        }
        onEvent(JourneyEvent.ToggleFavorite)
    }
}
