/*
 * Handles the Favourite button: logs an add or remove click based on the current favourite flag,
 * then sends OnFavouriteToggled for the meditation held in meditationToPlay.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class SingleMeditationFavouriteClick(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val meditationScreenState: State<MeditationDetailsUiState>,
    private val meditationToPlay: State<ActivityResponse?>
) : () -> Unit {
    override fun invoke() {
        // The label comes from the state before the toggle, e.g. an item already favourited logs
        // Remove Favourite.
        eventHelper.buttonClickedEvent(
            if (meditationScreenState.value.isMeditationFavorite) "Remove Favourite" else "Add Favourite",
            "Meditation Player",
            "Audio Controllers"
        )
        // The event is skipped when no meditation is held; the second argument is always true
        // here.
        if (meditationToPlay.value != null) {
            meditationViewModel.onEvent(
                MeditationScreenEvents.OnFavouriteToggled(
                    meditationToPlay.value!!,
                    true
                )
            )
        }
    }
}
