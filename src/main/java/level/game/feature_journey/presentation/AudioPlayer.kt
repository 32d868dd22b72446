/*
 * Wraps one ExoPlayer to stream audio from a URI and push its state to the caller through three
 * callbacks. Once playback starts, a main-thread loop reports position, duration and buffered
 * percentage every 5 ms until playback stops.
 */
package level.game.feature_journey.presentation

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class AudioPlayer(
    context: Context,
    private val updateProgress: (progress: Long, duration: Long, buffer: Float) -> Unit,
    private val onComplete: () -> Unit = {},
    private val isPlaying: (Boolean) -> Unit = {}
) {
    private val player: ExoPlayer = ExoPlayer.Builder(context).build().also { exoPlayer ->
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // A prepared item that is ready but not yet playing reports position 0 with its
                // duration, so the caller can show the length before progress starts.
                if (playbackState == Player.STATE_READY && !exoPlayer.isPlaying) {
                    val duration = exoPlayer.duration
                    updateProgress.invoke(0L, duration, 0f)
                }else if(playbackState == Player.STATE_ENDED){
                    onComplete.invoke()
                }
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                super.onIsPlayingChanged(playing)
                this@AudioPlayer.isPlaying.invoke(playing)
                if (playing) {
                    // Starts the progress loop; each switch to playing begins one chain, which
                    // ends itself once playing stops.
                    updateProgress()
                }
            }
        })
    }

    private fun updateProgress() {
        val duration = player.duration
        val currentPosition = player.currentPosition

        // bufferedPercentage runs from 0 to 100, so the buffer value is a percentage, not a
        // fraction.
        val bufferPercent: Float = player.bufferedPercentage.toFloat()

        updateProgress.invoke(
            currentPosition,
            duration,
            bufferPercent
        )

        // Keep reporting progress while playback continues
        if (player.isPlaying) {
            // Reposts only while playing, so a pause or the end of playback stops the chain at the
            // next tick.
            Handler(Looper.getMainLooper()).postDelayed({
                updateProgress()
            }, 5)
        }
    }

    fun playAudio(url: String) {
        val audioUrl: MediaItem = MediaItem.fromUri(url)

        player.apply {
            setMediaItem(audioUrl)
            prepare()
            play()
        }
    }

    fun resumeAudio() {
        try {
            player.play()
        } catch (e: Exception) {
        }

    }

    fun pauseAudio() {
        player.pause()
    }

    fun seekTo(position: Int) {
        // The position is in milliseconds, widened to Long for ExoPlayer.
        player.seekTo(position.toLong())
    }

    fun release() {
        player.release()
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }
}
