/*
 * Turns a favourite tap on an activity into an OnFavouriteToggled event for the
 * MeditationViewModel given at construction.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

internal class FavouriteToggleAction(private val meditationViewModel: MeditationViewModel) : Function1<ActivityResponse, Unit> {
    override fun invoke(it: ActivityResponse) {
        // isCurrentPlaying is always false here, whatever the activity's playback state.
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnFavouriteToggled(
                activity = it,
                isCurrentPlaying = false
            )
        )
    }
}
