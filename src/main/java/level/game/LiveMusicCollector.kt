/*
 * Returns a function that starts collecting the player's audio states and mirrors them into a
 * boolean flag and playerMusic. Progress for trackType "3" sets the flag and copies track image,
 * name, progress, duration, play status and isPaid into playerMusic. A paid track (isPaid 1) for a
 * non-premium user instead stops the service and clears the flag. Progress for other track types
 * clears the flag, and Ended clears it and resets playerMusic to a default CurrentPlayingMusic.
 */
package level.game

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import level.game.feature_media_player.common.LevelAudioState
import level.game.utils.stopMeditationService

internal fun MainActivity.LiveMusicCollector(
    isCurrentlyPlayingLiveMusicState: MutableState<Boolean>
) = fun () {
    // Each call to the returned function launches another collector, which lives until
    // lifecycleScope is cancelled.
    lifecycleScope.launch(Dispatchers.IO) {
        levelPlayerListener.audioState.collect {
            if (it is LevelAudioState.Progress) {
                if (it.track.trackType == "3") {
                    isCurrentlyPlayingLiveMusicState.value = true
                    //Check if its premium user or not
                    if (it.track.isPaid == 1 && !levelContext.isCurrentUserPremium.value) {
                        stopMeditationService()
                        isCurrentlyPlayingLiveMusicState.value = false
                    } else {
                        playerMusic.update { musicState ->
                            musicState.copy(
                                musicImage = it.track.trackImageUrl,
                                musicName = it.track.trackName,
                                musicProgress = it.progress,
                                musicDuration = it.duration,
                                isPlaying = it.isPlaying,
                                isPaid = it.track.isPaid
                            )
                        }
                    }
                } else {
                    isCurrentlyPlayingLiveMusicState.value = false
                }
            } else if (it is LevelAudioState.Ended) {
                isCurrentlyPlayingLiveMusicState.value = false
                playerMusic.update { _ ->
                    CurrentPlayingMusic()
                }
            }
        }
    }
}
