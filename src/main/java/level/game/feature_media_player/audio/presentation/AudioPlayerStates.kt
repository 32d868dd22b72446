package level.game.feature_media_player.audio.presentation

import androidx.media3.common.Player

/**
 * What the audio player screens show. Times are in milliseconds, progress is a percent of the
 * duration, and the two strings are formatted times.
 */
data class AudioPlayerStates(
    val activityName: String = "",
    val isBuffering: Boolean = false,
    val playbackSpeed: Float = 1f,
    val duration: Long = 0L,
    val progress: Float = 0f,
    val progressString: String = "00:00",
    val remainingProgress: String = "00:00",
    val isPlaying: Boolean = false,
    val isEnded: Boolean = false,
    val repeatMode: Int = Player.REPEAT_MODE_OFF,
    var isStartEventCalled: Boolean = false,
)
