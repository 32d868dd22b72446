package level.game

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * An AudioTrack that plays in time, for a test that needs music to keep playing: its head moves with
 * Robolectric's clock while it plays, and a write takes only what its buffer has room for. Robolectric's own
 * track counts every byte written as played, so the player reaches a track's end as soon as it has loaded it.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    @field:RealObject
    private lateinit var track: AudioTrack
    private var written = 0L
    private var played = 0L
    private var playingSince = -1L

    private val frameSize get() = track.channelCount * when (track.audioFormat) {
        AudioFormat.ENCODING_PCM_8BIT -> 1
        AudioFormat.ENCODING_PCM_FLOAT -> 4
        else -> 2
    }

    private fun head(): Long = if (playingSince < 0) played
    else minOf(written, played + (SystemClock.elapsedRealtimeNanos() - playingSince) * track.sampleRate / 1_000_000_000)

    @Implementation
    override fun native_write_native_bytes(buffer: ByteBuffer, position: Int, size: Int, format: Int, isBlocking: Boolean): Int {
        val room = (native_get_buffer_size_frames() - (written - head())) * frameSize
        val taken = minOf(size.toLong(), room).toInt().coerceAtLeast(0) / frameSize * frameSize
        if (taken == 0) return 0
        written += taken / frameSize
        return super.native_write_native_bytes(buffer, position, taken, format, isBlocking)
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = head().toInt()

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = SystemClock.elapsedRealtimeNanos()
    }

    @Implementation
    protected fun native_pause() {
        played = head()
        playingSince = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        written = 0
        played = 0
        if (playingSince >= 0) playingSince = SystemClock.elapsedRealtimeNanos()
    }
}
