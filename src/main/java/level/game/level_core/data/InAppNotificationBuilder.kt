/*
 * Builds and posts reminder notifications. The two public builders only obtain a large-icon
 * bitmap, one from a URL and one from a drawable resource, then pass it to the private post, which
 * assembles and shows the notification. The notification id comes from the activityId extra and
 * also serves as the request code of the dismissal broadcast, tying the two together.
 * createHighPriorityNotificationChannel should run before posting, because each notification
 * targets that channel id.
 */
package level.game.level_core.data

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import level.game.level_core.receivers.NotificationObserver

/**
 * Posts the local reminder notifications on a high-importance channel. With trackDismissal, a
 * swipe-away reaches NotificationObserver as a "dismiss" broadcast carrying the extras.
 */
class InAppNotificationBuilder(private val context: Context) {
    private val notificationManager = NotificationManagerCompat.from(context)

    /**
     * Creating a channel whose id already exists does not fail, so this can run on every start.
     */
    fun createHighPriorityNotificationChannel() {
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder(HIGH_PRIORITY_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName("Reminders")
                .build()
        )
    }

    suspend fun buildNotificationUsingImageUrl(
        imageUrl: String,
        title: String,
        message: String,
        extras: Map<String, String>,
        pendingIntent: PendingIntent,
        trackDismissal: Boolean
    ) {
        // The download runs on the IO dispatcher. Any failure, such as a malformed URL or a
        // refused connection, yields null, and the notification is still posted without a large
        // icon.
        val image = withContext(Dispatchers.IO) {
            try {
                URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
        }
        post(title, message, image, extras, pendingIntent, trackDismissal)
    }

    fun buildNormalNotification(
        title: String,
        message: String,
        image: Int,
        extras: Map<String, String>,
        pendingIntent: PendingIntent,
        trackDismissal: Boolean
    ) {
        post(title, message, BitmapFactory.decodeResource(context.resources, image), extras, pendingIntent, trackDismissal)
    }

    @SuppressLint("MissingPermission")
    private fun post(
        title: String,
        message: String,
        image: Bitmap?,
        extras: Map<String, String>,
        pendingIntent: PendingIntent,
        trackDismissal: Boolean
    ) {
        val builder = NotificationCompat.Builder(context, HIGH_PRIORITY_CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setLargeIcon(image)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // A missing or non-numeric activityId gives id 0, so all such notifications replace one
        // another. Activity ids "12" and "13" post as two separate notifications.
        val notificationId = extras["activityId"]?.toIntOrNull() ?: 0
        if (trackDismissal) {
            // The broadcast uses the same id as its request code, with FLAG_UPDATE_CURRENT. A
            // later notification for the same activity therefore overwrites the extras of the
            // earlier dismissal intent.
            val dismissIntent = Intent(context, NotificationObserver::class.java).setAction("dismiss")
            extras.forEach { (key, value) -> dismissIntent.putExtra(key, value) }
            builder.setDeleteIntent(
                PendingIntent.getBroadcast(
                    context, notificationId, dismissIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        // If the user has turned notifications off, nothing is posted and no error is raised.
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(notificationId, builder.build())
        }
    }

    companion object {
        const val HIGH_PRIORITY_CHANNEL_ID = "high_priority_channel"
    }
}
