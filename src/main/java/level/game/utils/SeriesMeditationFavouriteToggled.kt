/*
 * Reacts to a favourite toggle in the meditation player by showing a toast, logging a click and
 * then forwarding the toggle to the view model. The playing flag picks the scope. True means the
 * whole series from the audio controllers, judged by isMeditationFavorite. False means one
 * meditation from the drop-down, judged by its entry in the favorites map. The messages describe
 * the result of the toggle, so they read the current state as the state before it.
 */
package level.game.utils

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class SeriesMeditationFavouriteToggled(
    private val context: Context,
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val meditationDetailsUiState: State<MeditationDetailsUiState>
) : (ActivityResponse, Boolean) -> Unit {
    override fun invoke(activity: ActivityResponse, playing: Boolean) {
        if (playing) {
            if (meditationDetailsUiState.value.isMeditationFavorite) {
                Toast.makeText(context, "Series removed from favourites", Toast.LENGTH_SHORT).show()
                eventHelper.buttonClickedEvent(
                    "Remove Favourite",
                    "Meditation Player",
                    "Audio Controllers"
                )
            } else {
                Toast.makeText(context, "Series added to favourites", Toast.LENGTH_SHORT).show()
                eventHelper.buttonClickedEvent(
                    "Add Favourite",
                    "Meditation Player",
                    "Audio Controllers"
                )
            }
        } else {
            // A missing map entry counts as not favourite, so that case shows the "added" message.
            if (meditationDetailsUiState.value.favorites[activity.id] == true) {
                Toast.makeText(
                    context,
                    "Meditation removed from favourites",
                    Toast.LENGTH_SHORT
                ).show()
                eventHelper.buttonClickedEvent(
                    "Remove Favourite",
                    "Meditation Player",
                    "Drop Down"
                )
            } else {
                Toast.makeText(context, "Meditation added to favourites", Toast.LENGTH_SHORT).show()
                eventHelper.buttonClickedEvent("Add Favourite", "Meditation Player", "Drop Down")
            }
        }
        // Sent only after the toast and event have been chosen from the current state, for both
        // scopes.
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnFavouriteToggled(
                activity,
                playing
            )
        )
    }
}
