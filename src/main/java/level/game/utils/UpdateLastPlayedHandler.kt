/*
 * Forwards an activity id, unchanged and unchecked, to the music view model as an
 * update-last-played event.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal class UpdateLastPlayedHandler(
    private val musicViewModel: MusicViewModel
) : (String) -> Unit {
    override fun invoke(activityId: String) {
        musicViewModel.onEvent(MusicScreenEvents.UpdateLastPlayedActivity(activityId))
    }
}
