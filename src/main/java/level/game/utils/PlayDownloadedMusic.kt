/*
 * Starts playback of a downloaded music activity. It sends StartPlaying to the music view model,
 * logs a Start analytics event tagged "My Download", loads the activity into the audio player and
 * starts the service. All four steps run only when the passed State holds an activity.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal fun playDownloadedMusic(
    activityToPlay: State<ActivityResponse?>,
    musicViewModel: MusicViewModel,
    downloadsViewModel: DownloadsViewModel,
    eventHelper: EventHelper,
    audioPlayerViewModel: AudioViewModel,
    context: Context
) {
    val activity = activityToPlay.value
    if (activity != null) {
        // StartPlaying takes the downloads view model's activityToPlay, not the State read above.
        // The !! requires that value to be non-null at this point.
        val act = downloadsViewModel.activityToPlay.value!!
        musicViewModel.onEvent(
            MusicScreenEvents.StartPlaying(
                "", act,
                false,
                IgnoreDownloadList
            )
        )
        // Duration is sent as whole minutes, truncated: 150 seconds gives "2", and a null
        // timeInSeconds gives "0".
        eventHelper.activityEvent(
            activity.coachName.orEmpty(),
            "Music",
            EventHelper.ActivityAction.Start,
            "My Download",
            "Music",
            activity.id.toString(),
            activity.name.toString(),
            activity.activityUrl.toString(),
            activity.category.orEmpty(),
            TimeUnit.SECONDS.toMinutes(activity.timeInSeconds?.toLong() ?: 0L).toString(),
            "",
            ""
        )
        audioPlayerViewModel.loadActivityData(
            activity,
            context,
            true,
            "My Download",
            "Music"
        )
        startService(context)
    }
}
