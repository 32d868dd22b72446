/*
 * Sends a favorite-toggle event for the track that is current at call time to the music view
 * model.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel

internal class FavoriteToggleAction(
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel
) : () -> Unit {
    override fun invoke() {
        // The state is read on every call; with no current track, nothing is sent.
        musicState.value.currentPlayedMusic?.let { activity ->
            musicViewModel.onEvent(MusicScreenEvents.OnFavoriteToggle(activity))
        }
    }
}
