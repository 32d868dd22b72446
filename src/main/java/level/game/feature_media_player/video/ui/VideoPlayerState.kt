/*
 * Holds one immutable snapshot of a video player's display state; its defaults describe a stopped,
 * unbuffered item at normal speed, zero progress, repeat off.
 */
package level.game.feature_media_player.video.ui

import androidx.media3.common.Player

data class VideoPlayerState(
    val isBuffering: Boolean = false,
    val playbackSpeed: Float = 1.0f,
    val duration: Long = 0L,
    val progress: Float = 0f,
    val progressString: String = "",
    val isPlaying: Boolean = false,
    val imageUrl: String = "",
    val remainingProgress: String = "",
    val ended: Boolean = false,
    val repeatMode: Int = Player.REPEAT_MODE_OFF
)
