package level.game.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import level.game.feature_media_player.audio.data.MediaPlayerService

/**
 * Starts MediaPlayerService as a foreground service, which shows the player notification and hands
 * the session its activity. Call once the player has its items.
 */
fun startService(context: Context) {
    ContextCompat.startForegroundService(
        context,
        Intent(context, MediaPlayerService::class.java).setAction("START_PLAYING")
    )
}

/**
 * Stops what is playing: MediaPlayerService stops the player, cancels a pending sleep timer,
 * removes its notification and stops itself.
 */
fun Context.stopMeditationService() {
    ContextCompat.startForegroundService(
        this,
        Intent(this, MediaPlayerService::class.java).setAction("STOP_PLAYING_MEDITATION")
    )
}
