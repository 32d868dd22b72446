/*
 * Prepares a downloaded sleep activity: it loads the activity into the audio view model, logs a
 * start activity event, then calls startService last. All three steps are skipped when the state
 * holds null.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

fun loadSleepActivityData(
    musicViewModel: AudioViewModel,
    context: Context,
    downloadedActivity: State<ActivityResponse?>,
    eventHelper: EventHelper
) {
    if(downloadedActivity.value != null) {
        musicViewModel.loadActivityData(
            downloadedActivity.value!!,
            context,
            true,
            "My Download",
            "Sleep"
        )
        // The ?. calls followed by toString turn a missing id, name or URL into the text "null",
        // not an empty string.
        val downloadedActivityValue = downloadedActivity.value
        // timeInSeconds is logged as whole minutes, truncated: 150 seconds gives "2", and a
        // missing value gives "0".
        eventHelper.activityEvent(
            downloadedActivityValue?.coachName ?: "",
            "Sleep",
            EventHelper.ActivityAction.Start,
            "My Download",
            "Sleep",
            downloadedActivityValue?.id.toString(),
            downloadedActivityValue?.name.toString(),
            downloadedActivityValue?.activityUrl.toString(),
            downloadedActivityValue?.category ?: "",
            TimeUnit.SECONDS.toMinutes(downloadedActivityValue?.timeInSeconds?.toLong() ?: 0)
                .toString(),
            "",
            ""
        )
        startService(context)
    }
}
