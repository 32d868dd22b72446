/*
 * Builds the media playback notification and puts the service into the foreground with it. The
 * channel is created once, at construction. Each startNotificationService call replaces the
 * PlayerNotificationManager, which then keeps the notification in step with the injected player
 * and the session token. A minimal notification is passed to startForeground under the same id, so
 * the service is in the foreground at once.
 */
package level.game.feature_media_player.audio.data

import android.content.Context
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The playback notification of MediaPlayerService: title, coach and artwork of the player's current
 * item (LevelNotificationAdapter) with the player's controls, on a low-importance channel.
 */
class LevelMusicNotificationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val exoPlayer: ExoPlayer,
) {
    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * Null until the first start, and kept so that a later start can detach the old manager.
     */
    private var playerNotificationManager: PlayerNotificationManager? = null

    /**
     * On Android 8 and later a channel must exist before anything is posted to it, so it is
     * created here.
     */
    init {
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder(NOTIFICATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("Player")
                .build()
        )
    }

    /**
     * Puts the service in the foreground and shows the player's notification. A tap opens the
     * session activity. The notification made by an earlier call lets go of the player first.
     */
    fun startNotificationService(mediaSessionService: MediaSessionService, mediaSession: MediaSession) {
        // Detaching first stops the old manager from updating the same notification alongside the
        // new one.
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = PlayerNotificationManager.Builder(context, NOTIFICATION_ID, NOTIFICATION_CHANNEL_ID)
            .setMediaDescriptionAdapter(LevelNotificationAdapter(context, mediaSession.sessionActivity))
            .setSmallIconResourceId(context.applicationInfo.icon)
            .build()
            .apply {
                setMediaSessionToken(mediaSession.platformToken)
                setUseFastForwardActionInCompactView(true)
                setUseRewindActionInCompactView(true)
                // The compact view shows rewind and fast forward, but not next.
                setUseNextActionInCompactView(false)
                setPriority(NotificationCompat.PRIORITY_LOW)
                setPlayer(exoPlayer)
            }
        // This shares NOTIFICATION_ID with the player notification, so both use one notification
        // slot and whichever is posted later replaces the other.
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
        // The media playback type tells the system why the service runs in the foreground;
        // ServiceCompat passes it only on releases that accept it.
        ServiceCompat.startForeground(
            mediaSessionService, NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
        )
    }

    companion object {
        private const val NOTIFICATION_ID = 200
        private const val NOTIFICATION_CHANNEL_ID = "level_player_channel"
    }
}
