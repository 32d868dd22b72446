/*
 * Wraps a media3 ExoPlayer that plays one audio URL at a time and reports progress through
 * updateProgress as position, duration and buffered percentage. A player listener turns ready,
 * playing and ended states into callbacks; call release when done.
 */
package level.game.feature_diary.presentation

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class AudioPlayer(
    context: Context,
    private val updateProgress: (Long, Long, Float) -> Unit,
    private val onComplete: () -> Unit = {}
) {
    private var player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when(playbackState) {
                    // When an item becomes ready but isn't playing, reports position 0 and zero
                    // buffering so the duration can be shown before playback starts.
                    Player.STATE_READY -> {
                        if (!isPlaying) {
                            val duration = this@apply.duration
                            updateProgress(0, duration, 0f)
                        }
                    }
                    Player.STATE_ENDED -> onComplete()
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Only the start of playback starts the polling loop below; a stop needs no
                // handling because the loop checks isPlaying itself.
                if (isPlaying) updateProgress()
            }
        })
    }

    private fun updateProgress() {
        val duration = player.duration
        val currentPosition = player.currentPosition
        val bufferedPercentage = player.bufferedPercentage.toFloat()

        updateProgress(currentPosition, duration, bufferedPercentage)

        // Reposts itself on the main looper every 5 ms while playing, so after a pause or end the
        // loop stops after one more report.
        if (player.isPlaying) {
            // Schedule next update
            Handler(Looper.getMainLooper()).postDelayed({
                updateProgress()
            }, 5)
        }
    }

    // Replaces any current item, then prepares and plays it from the start.
    fun playAudio(url: String) {
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    fun pauseAudio() {
        player.pause()
    }

    fun seekTo(position: Int) {
        player.seekTo(position.toLong())
    }

    fun release() {
        player.release()
    }
}
