/*
 * Starts a downloaded meditation. When the State holds an activity, it logs a Start event tagged
 * "My Download" and loads the activity into the audio player under "Mind". The service is started
 * in any case.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadedMeditation(
    private val context: Context,
    private val downloadedActivity: State<ActivityResponse?>,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        val activity = downloadedActivity.value
        if (activity != null) {
            // The duration field is whole minutes, truncated: 90 seconds gives "1", and a missing
            // timeInSeconds gives "0".
            eventHelper.activityEvent(
                activity.coachName.orEmpty(),
                "Meditation",
                EventHelper.ActivityAction.Start,
                "My Download",
                "Meditation",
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
                "Mind"
            )
        }
        // This call is outside the null check, so startService runs even when no activity is set
        // and nothing was loaded.
        startService(context)
    }
}
