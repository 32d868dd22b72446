/*
 * Callback that logs a music-change analytics event for the current track, tagged as "My Download"
 * music and including the audio player's progress. Nothing is logged when no track is current.
 */
package level.game.utils

import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.data.EventHelper

internal class ReportMusicChange(
    private val musicState: State<MusicScreenState>,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        val current = musicState.value.currentPlayedMusic
        if (current != null) {
            // The second-to-last field is progress times the whole-minute duration. For example,
            // with progress 0.5 and 600 seconds the duration field is 10 and this field is 0.5 ×
            // 10 = 5. The raw progress is sent last.
            eventHelper.musicChangeEvent(
                current.coachName.orEmpty(),
                "Music",
                "My Download",
                "Music",
                current.id.toString(),
                current.name.orEmpty(),
                current.activityUrl.orEmpty(),
                current.category.orEmpty(),
                TimeUnit.SECONDS.toMinutes(current.timeInSeconds?.toLong() ?: 0L).toString(),
                (audioPlayerViewModel.progress * TimeUnit.SECONDS.toMinutes(current.timeInSeconds?.toLong() ?: 0L)).toString(),
                audioPlayerViewModel.progress.toString()
            )
        }
    }
}
