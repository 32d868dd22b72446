/*
 * Aligns the music screen's current track with what the audio player already holds, but only when
 * neither an activity id nor a music category was supplied. When the player's track name differs
 * from the screen's current music, it looks up the player's track id among the category activities
 * and sends an update event to the music view model.
 */
package level.game.utils

import androidx.compose.runtime.State

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel

internal suspend fun checkCurrentPlayingMusic(
    activityId: String?,
    musicCategory: String?,
    audioPlayerViewModel: AudioViewModel,
    musicState: State<MusicScreenState>,
    musicViewModel: MusicViewModel,
) {
    if (activityId.isNullOrEmpty()) {
        if (musicCategory.isNullOrEmpty() && audioPlayerViewModel.currentSelectedAudio.trackName.isNotEmpty()) {
            if (musicState.value.currentPlayedMusic?.name != audioPlayerViewModel.currentSelectedAudio.trackName) {
                // Ids are compared as strings; with no match the screen state is left untouched.
                val response = musicState.value.categoryActivities.find {
                    it.id.toString() == audioPlayerViewModel.currentSelectedAudio.trackId
                }
                response?.let {
                    musicViewModel.onEvent(MusicScreenEvents.UpdateCurrentPlayingMusic(it))
                }
            }
        }
    }
}
