package level.game.utils

import androidx.compose.runtime.State

import java.util.concurrent.TimeUnit

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.data.EventHelper

internal class MusicChangeEventAction(
    private val musicState: State<MusicScreenState>,
    private val eventHelper: EventHelper,
    private val imFrom: String?,
    private val subSection: String?,
    private val audioPlayerViewModel: AudioViewModel,
): () -> Unit {
    override fun invoke() {
        // Nothing is logged when no track is selected. Missing text fields are sent as empty
        // strings.
        musicState.value.currentPlayedMusic?.let {
            eventHelper.musicChangeEvent(
                trainer = it.coachName ?: "",
                moduleName = "Music",
                imFrom = imFrom,
                subSection = subSection,
                courseId = it.id.toString(),
                courseName = it.name ?: "",
                courseUrl = it.activityUrl?: "",
                category = it.category ?: "",
                duration = TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0L).toString(),
                playedDuration = (audioPlayerViewModel.progress * TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0L)).toString(),
                playedPercentage = audioPlayerViewModel.progress.toString()
            )
        }
    }
}
