/*
 * A media session service that exposes one injected `MediaSession`, keeps its notification running
 * and offers a sleep timer. In-process clients bind to get the service instance and call
 * `scheduleMediaStoppage`. Start commands either attach an open-the-app activity to the session
 * (`START_PLAYING`) or shut playback down (`STOP_PLAYING_MEDITATION`). The stop action,
 * `onDestroy` and `onTaskRemoved` repeat the same teardown: release the session, stop a non-idle
 * player from position 0, cancel the timer job and clear `timer`.
 */
package level.game.feature_media_player.audio.data

import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.level_core.domain.AudioStoppageTime

@AndroidEntryPoint(MediaSessionService::class)
class MediaPlayerService : Hilt_MediaPlayerService() {

    private val binder = LocalMediaBinder()

    @Inject
    lateinit var mediaSession: MediaSession

    @Inject
    lateinit var notificationManager: LevelMusicNotificationManager

    @Inject
    lateinit var levelPlayerListener: LevelPlayerListener

    override fun onBind(intent: Intent?): IBinder? {
        // The superclass result is discarded, so every bind receives the local binder.
        super.onBind(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This runs for every start command, including the stop action.
        notificationManager.startNotificationService(this, mediaSession = mediaSession)
        // Only this action forwards the intent to the superclass.
        if (intent?.action == "START_PLAYING") {
            super.onStartCommand(intent, flags, startId)
            // Request code 0 with `FLAG_UPDATE_CURRENT` means repeated starts refresh a single
            // `PendingIntent` rather than creating new ones.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                packageManager.getLaunchIntentForPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            mediaSession.setSessionActivity(pendingIntent)
        }else if (intent?.action == "STOP_PLAYING_MEDITATION") {
            try {
                notificationManager.startNotificationService(
                    this,
                    mediaSession = mediaSession
                )
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
                mediaSession.release()
                // Seeking to 0 and clearing `playWhenReady` before `stop` means a later prepare
                // starts paused at the beginning.
                if (mediaSession.player.playbackState != Player.STATE_IDLE) {
                    mediaSession.player.seekTo(0)
                    mediaSession.player.playWhenReady = false
                    mediaSession.player.stop()
                }
                if (job != null && job!!.isActive) {
                    job?.cancel()
                }
                timer.update {
                    null
                }
            } catch (e : Exception){

            }
        }


        // `START_NOT_STICKY`: the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    inner class LocalMediaBinder : Binder() {
        fun getService(): MediaPlayerService = this@MediaPlayerService
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaSession.release()
        if (mediaSession.player.playbackState != Player.STATE_IDLE) {
            mediaSession.player.seekTo(0)
            mediaSession.player.playWhenReady = false
            mediaSession.player.stop()
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
        if (job != null && job!!.isActive) {
            job?.cancel()
        }
        timer.update {
            null
        }
    }


    /**
     * Holds the chosen stoppage time while a stop is pending, and is null otherwise.
     */
    private val timer = MutableStateFlow<AudioStoppageTime?>(null)
    /**
     * The Main dispatcher keeps the timer job's player calls on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The pending delayed stop; there is at most one, because scheduling cancels the previous job.
     */
    private var job: Job? = null
    /**
     * Every controller receives the same session.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession {
        return mediaSession
    }

    /**
     * When `cancelTimer` is true, `audioStoppageTime` is ignored: any pending job is cancelled and
     * `timer` is cleared.
     */
    fun scheduleMediaStoppage(
        audioStoppageTime: AudioStoppageTime,
        mediaEndListener: () -> Unit,
        cancelTimer: Boolean
    ) {
        if (!cancelTimer) {
            timer.update {
                audioStoppageTime
            }
            // Converts the choice to milliseconds, for example `FIFTEEN_MINUTES` gives 15 × 60 ×
            // 1000 = 900000.
            val time = when (audioStoppageTime) {
                AudioStoppageTime.FIVE_MINUTES -> 300000
                AudioStoppageTime.FIFTEEN_MINUTES -> 900000
                AudioStoppageTime.TEN_MINUTES -> 600000
                AudioStoppageTime.TWENTY_MINUTES -> 1200000
            }

            // A new schedule replaces a running one, so only the latest duration takes effect.
            if (job != null && job!!.isActive) {
                job?.cancel()
            }
            job = scope.launch {
                delay(time.toLong())
                // After the delay the job acts only if audio is still playing; a paused player is
                // left alone and the listener is not called.
                if (mediaSession.player.isPlaying && mediaSession != null) {
                    // Throws if the job was cancelled after the delay ended, which skips the stop.
                    ensureActive()
                    mediaSession.release()
                    mediaSession.player.stop()
                    mediaEndListener.invoke()
                }
            }
        } else {
            job?.cancel()
        timer.update {
            null
        }
        }
    }


    /**
     * Called when the app's task is removed. The player listener is reset before the session is
     * released.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopForeground(STOP_FOREGROUND_REMOVE)
        if (job != null && job!!.isActive) {
            job?.cancel()
        }
        timer.update {
            null
        }
        val mediaSession = mediaSession
        levelPlayerListener.resetPlayer()
        mediaSession.release()
        if (mediaSession.player.playbackState != Player.STATE_IDLE) {
            mediaSession.player.seekTo(0)
            mediaSession.player.playWhenReady = false
            mediaSession.player.stop()
        }
    }

}
