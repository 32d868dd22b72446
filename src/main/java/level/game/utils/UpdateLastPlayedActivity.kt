/*
 * A suspend callback that reports the activity name now held in the audio player state to the
 * music view model as the last played activity.
 */
package level.game.utils

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

import level.game.feature_media_player.audio.presentation.AudioPlayerStates
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

class UpdateLastPlayedActivity(private val musicViewModel: MusicViewModel, private val audioStates: State<AudioPlayerStates>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The State is read when the callback is called, not when it is built, and no event is
        // sent if the name is empty.
        if (audioStates.value.activityName.isNotEmpty()) {
            musicViewModel.onEvent(MusicScreenEvents.UpdateLastPlayedActivity(audioStates.value.activityName))
        }
    }
}
