/*
 * Starts a series meditation once the series list is loaded; when the series data is empty nothing
 * happens. It logs a start event, picks which series item to play, hands that item to the audio
 * view model and then starts the playback service. An index of 0 looks up the view model's current
 * activityToPlay in the series by id. Any other index selects by position and also sends
 * OnSeriesItemPlayed to the meditation view model.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import java.util.concurrent.TimeUnit

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

suspend fun seriesMeditationAutoPlay(
    meditationViewModel: MeditationViewModel,
    shouldScroll: String,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    indexOfItemToStart: Int,
    levelContext: LevelContext,
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    seriesId: String?,
    meditationDetailsUiState: State<MeditationDetailsUiState>,
    isFirstPlay: MutableState<Boolean>
) {
    val playActivity = meditationViewModel.activityToPlay
    if (meditationDetailsUiState.value.seriesData.isNotEmpty()) {
        if (shouldScroll != "1") {
            // Skipped when shouldScroll is "1". Total time is in whole minutes, truncated: 90
            // seconds logs "1", and a null duration logs "0".
            eventHelper.activityEvent(
                coachName = playActivity.value?.coachName ?: "",
                activityType = "Meditation",
                activityAction = EventHelper.ActivityAction.Start,
                imFrom = imFrom,
                subSection = subSection,
                activityId = "${playActivity.value?.id}",
                activityName = "${playActivity.value?.name}",
                activityUrl = "${playActivity.value?.activityUrl}",
                activityCategory = playActivity.value?.category ?: "",
                activityTotalTime = TimeUnit.SECONDS.toMinutes(
                    playActivity.value?.timeInSeconds?.toLong() ?: 0
                )
                    .toString(),
                activitySkipTime = "",
                activitySkipTimePercent = ""
            )
        }
        // Stays null when the index is 0 and no series item has the current id; then no audio data
        // is loaded, though the service below is still started.
        var activity: ActivityResponse? = null

        if (indexOfItemToStart == 0) {
            val activityToPlay =
                meditationDetailsUiState.value.seriesData.firstOrNull { it.id == meditationViewModel.activityToPlay.value?.id }
            activityToPlay?.let {
                activity = activityToPlay
            }
        } else {
            val seriesItemPlaying = indexOfItemToStart
            // Fall back to the first item when the start index is past the end of the series
            val itemToAutoPlay = if (indexOfItemToStart > meditationDetailsUiState.value.seriesData.lastIndex)
                // Example: with three items, lastIndex is 2, so an index of 5 plays item 0 while
                // an index of 2 plays item 2.
                0
            else
                seriesItemPlaying

            meditationViewModel.onEvent(
                MeditationScreenEvents.OnSeriesItemPlayed(
                    meditationDetailsUiState.value.seriesData.elementAt(itemToAutoPlay)
                )
            )

            activity = meditationDetailsUiState.value.seriesData.elementAt(itemToAutoPlay)
        }

        // A null seriesId is passed as an empty string. isfromIap is true when the IAP id is
        // non-empty, and that id is converted with toInt, so it must be numeric text.
        activity?.let { activity ->
            audioPlayerViewModel.loadActivityData(
                activityResponse = activity,
                context = context,
                _imFrom = imFrom,
                _subSection = subSection,
                seriesId = seriesId ?: "",
                isfromIap = !levelContext.iapActivityData.value?.iapId.isNullOrEmpty(),
                iapId = levelContext.iapActivityData.value?.iapId?.toInt() ?: 0
            )
        }
        // Runs whenever series data is non-empty, whichever branch chose the activity.
        startService(context)
    }
}
