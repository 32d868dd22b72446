/*
 * Callback that forwards a received string to the music view model as a last-played activity
 * update event.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal class UpdateLastPlayedAction(
    private val musicViewModel: MusicViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        musicViewModel.onEvent(MusicScreenEvents.UpdateLastPlayedActivity(it))
    }
}
