/*
 * Favourite button handler for the sleep player: it logs the click, then sends a toggle for the
 * activity.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepUiState
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.data.EventHelper

class SleepFavoriteToggleAction internal constructor(
    private val eventHelper: EventHelper,
    private val sleepViewModel: SleepViewModel,
    private val activityId: String,
    private val sleepScreenState: State<SleepUiState>
) : Function0<Unit> {
    override fun invoke() {
        // The label comes from the state before the toggle, so a current favourite logs Remove
        // Favourite.
        val status = if (sleepScreenState.value.isSleepFavorite) "Remove Favourite" else "Add Favourite"
        eventHelper.buttonClickedEvent(status, "Sleep Player")
        // activityId must parse as an integer, or toInt throws NumberFormatException.
        sleepViewModel.onEvent(SleepEvents.ToggleFavorite(activityId.toInt()))
    }
}
