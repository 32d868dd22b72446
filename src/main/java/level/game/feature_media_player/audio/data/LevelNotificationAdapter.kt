/*
 * Supplies the playback notification with its title, subtitle, tap intent and artwork, all read
 * from the player's current `mediaMetadata`. The artwork loads asynchronously through Glide:
 * `getCurrentLargeIcon` returns `null` at once and passes the bitmap to the callback once loading
 * finishes.
 */
package level.game.feature_media_player.audio.data

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.media3.common.Player
import androidx.media3.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class LevelNotificationAdapter(
    private val context: Context,
    private val pendingIntent: PendingIntent?,
) : PlayerNotificationManager.MediaDescriptionAdapter {

    override fun getCurrentContentTitle(player: Player): CharSequence {
        // `displayTitle` may be null; the empty-string fallback keeps the return type non-null.
        val title = player.mediaMetadata.displayTitle
        return title ?: ""
    }

    /**
     * The same intent given at construction is returned for every player and state, and it may be
     * null.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return pendingIntent
    }

    override fun getCurrentContentText(player: Player): CharSequence {
        // Hides a missing artist and also an artist stored as the literal text "null", so an
        // artist of "null" shows as "".
        return if (player.mediaMetadata.artist != null && player.mediaMetadata.artist != "null")
            player.mediaMetadata.artist ?: ""
        else
            ""
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        // `DiskCacheStrategy.ALL` keeps both the source and the decoded image on disk, so a repeat
        // request for the same artwork can skip the download.
        Glide.with(context).asBitmap()
            .load(player.mediaMetadata.artworkUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.onBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // The bitmap is handed to the notification only, so nothing is kept here to clear.
                }

            })
        // `null` means no icon is available yet; the callback delivers the bitmap later.
        return null
    }
}
