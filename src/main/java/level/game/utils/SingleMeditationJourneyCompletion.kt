/*
 * Finishes a journey meditation once playback has ended: it turns DND off, routes to the
 * post-activity screen with the activity and journey details, then stops the meditation service
 * and resets the audio player. While isEnded is false nothing happens, so callers can invoke this
 * repeatedly during playback. Journey name, stage text and image come from journeyState, and the
 * reward comes from rewardEarned. isLastSeries is read through a Ref, so the value the caller
 * holds at this moment is used.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.JourneyState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateConditionallyToPostActivity

internal fun completeSingleMeditationJourney(
    audioPlayerViewModel: AudioViewModel,
    meditationViewModel: MeditationViewModel,
    context: Context,
    isLastSeries: Ref.BooleanRef,
    isLastStage: Boolean,
    isLastJourney: Boolean,
    journeyReward: Boolean,
    journeyId: String,
    imFrom: String,
    navController: NavHostController,
    levelContext: LevelContext,
    eventHelper: EventHelper,
    seriesId: String?,
    journeyState: State<JourneyState>,
    rewardEarned: MutableState<String>
) {
    if (audioPlayerViewModel.isEnded) {
        // Switching DND off passes a no-op as the permission callback, so nothing extra runs if
        // the view model invokes it.
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnDndModeToggled(
                false,
                SingleMeditationDndOffCallback
            )
        )
        // If no activity is loaded, navigation is skipped, but the service stop and the state
        // reset below still run.
        meditationViewModel.activityToPlay.value?.let { meditationToPlay ->
            val imgURLEncoded =
                URLEncoder.encode(
                    journeyState.value.stageImgUrl,
                    StandardCharsets.UTF_8.toString()
                )
            val activityId = meditationToPlay.id.toString()
            val rewardEarnedString = rewardEarned.value
            val activityTime = meditationToPlay.timeInSeconds.toString()
            // Falls back to activity type 2 when the response has none
            val activityType = meditationToPlay.activityType ?: 2
            val journeyName = journeyState.value.journeyName
            // The fourth parameter keeps its default value
            navigateConditionallyToPostActivity(
                activityId,
                rewardEarnedString,
                activityType,
                activityTime = activityTime,
                isLastStage = isLastStage,
                isLastJourney = isLastJourney,
                isLastSeries = isLastSeries.element,
                journeyReward = journeyReward,
                journeyId = journeyId,
                stageUrl = imgURLEncoded,
                stageText = journeyState.value.stageText,
                journeyName = journeyName,
                imFrom = imFrom,
                navController = navController,
                levelContext = levelContext,
                eventHelper = eventHelper,
                journeySeriesId = seriesId ?: ""
            )
        }
        // These run whenever playback has ended, after navigation has been requested or skipped.
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
    }
}
