/*
 * Starts a meditation when an activity is selected. It first logs a start event through
 * EventHelper. It then passes the same activity to the audio view model to load. The load is
 * tagged with the source screen, journey and stage, any series, and any in-app-purchase details
 * held in LevelContext.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.level_core.components.IapActivityDetails
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

suspend fun loadMeditationAudio(
    meditationToPlay: State<ActivityResponse?>,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    levelContext: LevelContext,
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    journeyId: String,
    stageId: String,
    meditationScreenState: State<MeditationDetailsUiState>
) {
    // The state is read once. If no activity is set, neither the event nor the load happens. The
    // total time is sent in whole minutes, rounded down: 150 seconds becomes "2", and a missing
    // duration becomes "0". A missing coach name or category is sent as an empty string.
    meditationToPlay.value?.let { audioResponse ->
        eventHelper.activityEvent(
            coachName = audioResponse.coachName ?: "",
            activityType = "Meditation",
            activityAction = EventHelper.ActivityAction.Start,
            imFrom = imFrom,
            subSection = subSection,
            activityId = audioResponse.id.toString(),
            activityName = audioResponse.name.toString(),
            activityUrl = audioResponse.activityUrl.toString(),
            activityCategory = audioResponse.category ?: "",
            activityTotalTime = TimeUnit.SECONDS.toMinutes(audioResponse.timeInSeconds?.toLong() ?: 0)
                .toString(),
            activitySkipTime = "",
            activitySkipTimePercent = ""
        )

        // This runs after the start event. isfromIap is true only when the current IAP data has a
        // non-empty iapId. iapId is that id parsed as an Int, or 0 when it is absent. A
        // non-numeric id makes toInt throw NumberFormatException.
        audioPlayerViewModel.loadActivityData(
            activityResponse = audioResponse,
            context = context,
            _imFrom = imFrom,
            _subSection = subSection,
            journeyId = journeyId,
            stageId = stageId,
            // A series id of 0 means the meditation is not part of a course
            seriesId = audioResponse.seriesId.let {
                // For example, seriesId 12 becomes "12", while null and 0 both become an empty
                // string.
                if (it != null && it != 0) it.toString() else ""
            },
            isfromIap = !(levelContext.iapActivityData.value as IapActivityDetails?)?.iapId.isNullOrEmpty(),
            iapId = (levelContext.iapActivityData.value as IapActivityDetails?)?.iapId?.toInt()
                ?: 0,
        )
    }

}
