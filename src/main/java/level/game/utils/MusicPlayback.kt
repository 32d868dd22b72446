/*
 * Starts music playback from a track id or a Base64-encoded category name. It first asks the audio
 * view model whether audio is already playing and, if so, sends StartPlaying again for the current
 * track. A track id that differs from the playing music makes the music view model deliver a list.
 * That list is loaded as a playlist starting at the requested track, a Start event is logged, and
 * the service is started. A category name is decoded and handled the same way from position 0.
 * Both branches run when both inputs are set.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.Base64
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

suspend fun startMusicPlayback(
    audioPlayerViewModel: AudioViewModel,
    id: String?,
    musicViewModel: MusicViewModel,
    musicCategory: String?,
    musicState: State<MusicScreenState>,
    imFrom: String,
    subSection: String,
    eventHelper: EventHelper,
    context: Context,
) {
    // The result callback here is empty, so no playlist is loaded and no event is logged for the
    // current track.
    audioPlayerViewModel.checkifAlreadyPlaying {
        musicViewModel.onEvent(
            MusicScreenEvents.StartPlaying(audioPlayerViewModel.currentSelectedAudio.trackId,
                ActivityResponse(), true) {

            }
        )
    }
    if (!id.isNullOrEmpty()) {
        // Compares as strings, so when nothing is playing the left side is "null" and any
        // non-empty id starts playback.
        if (musicState.value.currentPlayedMusic?.id.toString() != id) {
            musicViewModel.onEvent(MusicScreenEvents.StartPlaying(id, ActivityResponse(),
                    true) { list ->
                // -1 when the requested activity is not in the list
                val index = list.indexOfFirst { it.id.toString() == id }
                audioPlayerViewModel.loadPlaylist(
                    _imFrom = imFrom,
                    _subSection = subSection,
                    musics = list,
                    firstItemPosition = index
                )
                // May be null when the id is not in the list; every event field then falls back to
                // an empty string or zero minutes.
                val activityResponse = list.find { it.id.toString() == id }
                // Duration is truncated to whole minutes, so 150 seconds is sent as "2".
                eventHelper.activityEvent(activityResponse?.coachName ?: "",
                    "Music",
                    EventHelper.ActivityAction.Start,
                    imFrom,
                    subSection,
                    activityResponse?.id?.toString() ?: "",
                    activityResponse?.name ?: "",
                    activityResponse?.activityUrl ?: "",
                    activityResponse?.category ?: "",
                    TimeUnit.SECONDS.toMinutes(activityResponse?.timeInSeconds?.toLong()
                        ?: 0L).toString(),
                    "",
                    "")
                startService(context)
            })
        }
    }
    // The category arrives as Base64 of UTF-8 text; java.util.Base64 throws
    // IllegalArgumentException on malformed input.
    if (!musicCategory.isNullOrEmpty()) {
        musicViewModel.onEvent(
            MusicScreenEvents.StartPlayingFromCategories(String(Base64.getDecoder()
                .decode(musicCategory), Charsets.UTF_8)) { list ->
                audioPlayerViewModel.loadPlaylist(
                    _imFrom = imFrom,
                    _subSection = subSection,
                    musics = list,
                    firstItemPosition = 0
                )
                // Logs the first list item, which is the track the playlist starts from.
                eventHelper.activityEvent(list.get(0).coachName ?: "",
                    "Music",
                    EventHelper.ActivityAction.Start,
                    imFrom,
                    subSection,
                    list.get(0).id.toString(),
                    list.get(0).name ?: "",
                    list.get(0).activityUrl ?: "",
                    list.get(0).category ?: "",
                    TimeUnit.SECONDS.toMinutes(list.get(0).timeInSeconds?.toLong() ?: 0L)
                        .toString(),
                    "",
                    "")
                startService(context)
            })
    }
}
