/*
 * Receives Firebase push messages and handles only those that CleverTap recognises as its own. It
 * shows each such notification through CleverTap's FCM handler. When the push carries a
 * notification_id, it also reports delivery to the backend: jwtBuilder signs the id, the current
 * UTC time and the type, and homeRepo sends the result. The report is sent only if
 * networkConnectionManager reports Available within a three-second window. New FCM tokens are
 * passed on to the default CleverTap instance.
 */
package level.game.utils

import android.os.Bundle
import android.util.Log
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.domain.HomeRepo
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.extensions.getTodaysDateInUtc

@AndroidEntryPoint(FirebaseMessagingService::class)
class NotificationService : Hilt_NotificationService() {
    @Inject
    lateinit var homeRepo: HomeRepo

    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager

    @Inject
    lateinit var dataPreferencesManager: DataPreferencesManager

    @Inject
    lateinit var jwtBuilder: JwtBuilder

    /**
     * Service-wide IO scope that runs each message's three-second timer; the network collector
     * runs in a separate per-message scope started from inside it.
     */
    private val notificationScope = CoroutineScope(Dispatchers.IO)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        try {
            val data = remoteMessage.data
            // A message with an empty data map is dropped entirely: no notification is shown and
            // no delivery is reported.
            if (data.isNotEmpty()) {
                val scope = CoroutineScope(Dispatchers.IO)
                // CleverTap's getNotificationInfo reads a Bundle, so every data entry is copied in
                // as a string extra.
                val extras = Bundle().apply {
                    data.forEach { (k, v) -> putString(k, v) }
                }

                // Pushes that CleverTap does not claim are neither shown nor reported.
                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    if (remoteMessage.data["notification_id"] != null) {
                        // A missing type is sent as an empty string; it does not stop the report.
                        val type = remoteMessage.data["type"] ?: ""
                        notificationScope.launch {
                            // Report delivery only if the network comes up within 3 seconds
                            val job = scope.launch {
                                networkConnectionManager
                                    .observe()
                                    .collect { status ->
                                        when (status) {
                                            NetworkConnectionManager.Status.Available -> {
                                                try {
                                                    // The id is read again inside the collector; if it
                                                    // is absent, this emission is skipped without
                                                    // calling the API.
                                                    val notificationId = remoteMessage.data["notification_id"] ?: return@collect
                                                    Log.i("Notification Type", type)
                                                    // The delivery time is taken when the network
                                                    // becomes available, not when the push arrived.
                                                    val deliveredAt = getTodaysDateInUtc("yyyy-MM-dd HH:mm:ss")
                                                    val deliveredJwt =
                                                        jwtBuilder.createJwt(
                                                            mapOf(
                                                                "notification_id" to notificationId,
                                                                "delivered_at" to deliveredAt,
                                                                "type" to type
                                                            )
                                                        )
                                                    // Any failure while building the JWT or calling the
                                                    // API is swallowed, so it cannot end the collection.
                                                    homeRepo.callNotificationDeliveredApi(deliveredJwt)
                                                } catch (_: Exception) {
                                                }
                                            }

                                            else -> {}
                                        }
                                    }
                            }
                            // After 3000 ms the collector is cancelled whether or not a report was
                            // sent, so connectivity that arrives later triggers no report.
                            delay(3000)
                            job.cancel()
                        }
                    }

                    // This runs right after the report job is launched and does not wait for it.
                    // The notification is therefore shown even when no report is sent, including
                    // for CleverTap pushes without a notification_id.
                    CTFcmMessageHandler().createNotification(applicationContext, remoteMessage)
                }
            }
        } catch (e: Exception) {
            // Failures while reading the message or showing the notification are logged and not
            // rethrown.
            Log.e("NotificationService", "onMessageReceived: $e", e)
        }
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            // getDefaultInstance can return null, in which case the token is not passed to
            // CleverTap.
            CleverTapAPI.getDefaultInstance(applicationContext)?.pushFcmRegistrationId(token, true)
        } catch (e: Exception) {
            Log.i("NotificationService", "onNewToken: $e")
        }
    }
}
