/*
 * Logs an analytics music-change event for the screen's current music, taking track details from
 * the screen state and listening progress from the audio view model. Nothing is logged when no
 * music is current, and missing text fields are sent as empty strings.
 */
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
        musicState.value.currentPlayedMusic?.let {
            eventHelper.musicChangeEvent(
                coachName = it.coachName ?: "",
                activityType = "Music",
                imFrom = imFrom ?: "",
                subSection = subSection ?: "",
                activityId = it.id.toString(),
                activityName = it.name ?: "",
                activityUrl = it.activityUrl?: "",
                activityCategory = it.category ?: "",
                activityTotalTime = TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0L).toString(),
                activitySkipTime = (audioPlayerViewModel.progress * TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0L)).toString(),
                activitySkipTimePercent = audioPlayerViewModel.progress.toString()
            )
        }
    }
}
