/*
 * Callback run when a series item is played. It logs an analytics start event for that activity,
 * tagged with the imFrom and subSection fixed at construction, then sets scrollPlayer to false.
 */
package level.game.utils

import androidx.compose.runtime.MutableState

import java.util.concurrent.TimeUnit

import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class SeriesMeditationPlay(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val scrollPlayer: MutableState<Boolean>
) : (ActivityResponse) -> Unit {
    override fun invoke(activityToPlay: ActivityResponse) {
        // Total time is seconds converted to whole minutes, truncated: 605 seconds logs "10", and
        // a null duration logs "0". Skip fields are sent empty.
        eventHelper.activityEvent(
            coachName = activityToPlay.coachName ?: "",
            activityType = "Meditation",
            activityAction = EventHelper.ActivityAction.Start,
            imFrom = imFrom,
            subSection = subSection,
            activityId = activityToPlay.id.toString(),
            activityName = activityToPlay.name.toString(),
            activityUrl = activityToPlay.activityUrl.toString(),
            activityCategory = activityToPlay.category ?: "",
            activityTotalTime = TimeUnit.SECONDS.toMinutes(activityToPlay.timeInSeconds?.toLong() ?: 0)
                .toString(),
            activitySkipTime = "",
            activitySkipTimePercent = ""
        )
        scrollPlayer.value = false
    }
}
