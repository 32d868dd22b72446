/*
 * Routes each UIEvents case to the matching AudioViewModel action; playback-speed and repeat-mode
 * changes also copy the new value into _observableAudioState, and repeat mode is additionally sent
 * to levelPlayer.
 */
package level.game.feature_media_player.audio.presentation

import kotlinx.coroutines.flow.update
import level.game.feature_media_player.common.PlayerEvents

internal suspend fun AudioViewModel.onAudioUiEvents(uiEvents: UIEvents) = when (uiEvents) {
    UIEvents.SeekToPrevious -> goBackward()
    UIEvents.Forward -> forward()
    UIEvents.SeekTOoNext -> seekToNext()
    is UIEvents.PlayPause -> playOrPause()
    is UIEvents.SeekTo -> seekTo(uiEvents.position)
    is UIEvents.SelectedAudioChange -> selectedIndexChanged(uiEvents.index)
    is UIEvents.UpdateProgress -> updateProgress(uiEvents.newProgress)
    UIEvents.ChangePlaybackSpeed -> {
        // Cycle to the next playback speed, wrapping around to the first
        val currentIndex = playbackSpeeds.indexOf(currentPlaybackSpeed)
        // If currentPlaybackSpeed is missing from playbackSpeeds, indexOf gives -1 and the first
        // speed is chosen; with three speeds, index 2 wraps to 0.
        val nextIndex = if (currentIndex < playbackSpeeds.size - 1) currentIndex + 1 else 0
        changePlaybackState(
            speed = playbackSpeeds[nextIndex]
        )
        _observableAudioState.update { it.copy(playbackSpeed = playbackSpeeds[nextIndex]) }
    }

    UIEvents.SeekForward -> seekForward()
    UIEvents.SeekBackward -> seekBackward()
    is UIEvents.ChangeRepeatMode -> {
        // The same repeatMode goes to the view model, the observed state and the player, in that
        // order.
        changeRepeatMode(repeatMode = uiEvents.repeatMode)
        _observableAudioState.update { it.copy(repeatMode = uiEvents.repeatMode) }
        levelPlayer.onPlayerEvents(playerEvents = PlayerEvents.ChangeRepeatMode(repeatMode = uiEvents.repeatMode))
    }
}
