/*
 * Sealed states reported by the player listener, so callers can handle them with exhaustive when
 * branches. The two objects carry no data, while Progress bundles a full snapshot: position,
 * duration, speed, repeat mode, buffering and the current track.
 */
package level.game.feature_media_player.common

import level.game.feature_media_player.audio.data.Track

/**
 * What LevelPlayerListener reports about the shared player. Times are in milliseconds.
 */
sealed class LevelAudioState {
    data object Initial : LevelAudioState()
    data object Ended : LevelAudioState()
    data class Buffering(val progress: Long) : LevelAudioState()
    data class Ready(val duration: Long) : LevelAudioState()
    data class Playing(val isPlaying: Boolean) : LevelAudioState()
    data class CurrentPlaying(val mediaItem: Track) : LevelAudioState()
    data class Progress(
        val progress: Long,
        val duration: Long,
        val isPlaying: Boolean,
        val playbackSpeed: Float,
        val repeatMode: Int,
        val isBuffering: Boolean,
        val track: Track,
    ) : LevelAudioState()
}
