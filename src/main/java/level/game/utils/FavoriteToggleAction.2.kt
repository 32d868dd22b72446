package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel

internal class FavoriteToggleAction(
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when no track is current. Otherwise that track is sent to be toggled.
        musicState.value.currentPlayedMusic?.let {
            musicViewModel.onEvent(MusicScreenEvents.OnFavoriteToggle(it))
        }
    }
}
