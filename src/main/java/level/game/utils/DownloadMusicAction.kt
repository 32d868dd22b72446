/*
 * Callback that asks the music view model to download the track currently playing. It passes toast
 * callbacks for the limit-reached and downloading messages, plus a no-op for the last slot.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel

internal class DownloadMusicAction(
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // With no current track, the download request is skipped entirely.
        val current = musicState.value.currentPlayedMusic ?: return
        musicViewModel.onEvent(
            MusicScreenEvents.OnDownloadMusic(
                current,
                context,
                ShowLimitReachedToast(context),
                ShowDownloadingToast(context),
                NoOpDownloadAction
            )
        )
    }
}
