package level.game.utils

import androidx.compose.runtime.State

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepUiState
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * Loads the sleep activity [activityId], unless a sleep item is already loaded, the audio ended,
 * there is a sleep to play or the activity was skipped, and that sleep to play is already this
 * activity.
 */
internal suspend fun sleepSingleActivityEffect(
    sleepUiState: State<SleepUiState>,
    audioPlayer: AudioViewModel,
    videoSleepToPlay: State<ActivityResponse?>,
    sleepViewModel: SleepViewModel,
    activityId: String,
) {
    // The id check below is reached only when one of these conditions holds; otherwise the
    // activity is always loaded.
    if (sleepUiState.value.singleSleepItem != null || audioPlayer.isEnded ||
        videoSleepToPlay.value != null || audioPlayer.isActivitySkipped
    ) {
        // nothing to reload when the sleep to play is already this activity
        if (activityId == videoSleepToPlay.value?.id.toString()) {
            // Skips the load only when the guard holds and the queued sleep's id equals
            // activityId.
            return
        }
    }
    sleepViewModel.onEvent(
        SleepEvents.LoadSingleSleep(
            activityId = activityId
        )
    )
}
