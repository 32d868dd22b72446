/*
 * Logs a music change event from the mini-player when the music screen has a current track, and
 * sends nothing otherwise.
 */
package level.game.utils

import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.data.EventHelper

class MusicNavigationMiniPlayerEvent(
    private val musicState: State<MusicScreenState>,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        musicState.value.currentPlayedMusic?.let {
            // Null coach, name, URL and category values fall back to empty strings. Duration is in
            // whole minutes because toMinutes truncates, so 150 seconds gives "2" and a missing
            // time gives "0". The played value is progress times those minutes, so 0.5 of 2
            // minutes gives 1.
            eventHelper.musicChangeEvent(
                it.coachName ?: "",
                "Music",
                "Mini-player",
                "",
                it.id.toString(),
                it.name ?: "",
                it.activityUrl ?: "",
                it.category ?: "",
                "${TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0)}",
                "${
                    audioPlayerViewModel.progress * TimeUnit.SECONDS.toMinutes(
                        it.timeInSeconds?.toLong() ?: 0
                    )
                }",
                "${audioPlayerViewModel.progress}"
            )
        }
    }
}
