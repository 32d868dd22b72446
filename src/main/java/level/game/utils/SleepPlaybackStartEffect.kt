/*
 * Suspend effect for the start of sleep playback. When an activity is present it sends the start
 * analytics event once and loads the activity into the audio view model. It then starts the
 * playback service unless the audio has ended. Each check reads the current State values, so the
 * effect acts on whatever activity and audio state exist when it runs.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import level.game.feature_media_player.audio.presentation.AudioPlayerStates
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class SleepPlaybackStartEffect internal constructor(
    private val audioPlayerViewModel: AudioViewModel,
    private val context: Context,
    private val sleepToPlay: State<ActivityResponse?>,
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val levelContext: LevelContext,
    private val audioState: State<AudioPlayerStates>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sleep = sleepToPlay.value
        if (sleep != null) {
            // The start event is sent only once per playback
            if (!audioState.value.isStartEventCalled) {
                // The flag is set on the state object before logging, so a rerun with the same
                // state skips the event.
                audioState.value.isStartEventCalled = true
                val coachName = sleep.coachName ?: ""
                eventHelper.activityEvent(
                    coachName,
                    "Sleep",
                    EventHelper.ActivityAction.Start,
                    imFrom,
                    subSection,
                    sleep.id.toString(),
                    sleep.name.toString(),
                    sleep.activityUrl.toString(),
                    sleep.category ?: "",
                    TimeUnit.SECONDS.toMinutes(sleep.timeInSeconds?.toLong() ?: 0L).toString(),
                    "",
                    ""
                )
            }
            // The tenth argument is true only for a non-empty IAP id. The last argument is that id
            // as an Int, or 0 when it is null.
            val iapId = levelContext.iapActivityData.value?.iapId
            audioPlayerViewModel.loadActivityData(
                sleep,
                context,
                false,
                imFrom,
                subSection,
                "",
                "",
                "",
                false,
                !iapId.isNullOrEmpty(),
                levelContext.iapActivityData.value?.iapId?.toInt() ?: 0
            )
        }

        // The state is read again after loading. With no activity or an ended player, the service
        // is not started.
        if (sleepToPlay.value == null || audioPlayerViewModel.isEnded) {
            return
        }
        startService(context)
    }
}
