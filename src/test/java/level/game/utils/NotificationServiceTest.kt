/*
 * Exercises push handling three ways: a data message given straight to NotificationService, a
 * click payload given to CleverTap's push listener, and a check of the receivers the app
 * registers. The first two tests log a user in through StandInSession and connect the device
 * network. Each then waits with awaitMain until the matching request, keyed by notification_id,
 * shows up in the server log. The click test also follows the id into LevelContext's coach data.
 * It expects updateCoachNotificationData to report an activity start under each click's id in
 * turn.
 */
package level.game.utils

import android.content.Intent
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import level.game.LevelApplication
import level.game.StandInSession
import level.game.awaitMain
import level.game.connectDeviceNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** J51: a CleverTap data push handed to the app's messaging service is shown and reported delivered; a click on one, clicked, and the activity it leads to, started. */
@RunWith(AndroidJUnit4::class)
class NotificationServiceTest {
    @Test
    fun cleverTapPushIsShownAndReportedDelivered() = StandInSession().use { session ->
        session.logIn("push@example.com")
        // The delivered and clicked reports below are network requests, so the device network is
        // connected first.
        connectDeviceNetwork()
        val push = Bundle().apply {
            // CleverTap renders a push for the account it names (the manifest's).
            putString("wzrk_acct_id", "000-000-0000")
            putString("wzrk_pn", "true")
            putString("nt", "Your coach")
            putString("nm", "A calm minute")
            putString("notification_id", "4711")
            putString("type", "coach")
        }

        // setupService takes the service through creation, so it is ready when the message is
        // handed over.
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage(push))

        // The log line must name both the delivered endpoint and this push's id, 4711.
        awaitMain { session.server.log.any { "v1/notification/delivered" in it && "4711" in it } }
        val shown = ApplicationProvider.getApplicationContext<LevelApplication>().getSystemService(NotificationManager::class.java)!!.activeNotifications
        // Exactly one notification is active, and its text is the value given under nm.
        assertEquals(listOf("A calm minute"), shown.map { it.notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
    }

    @Test
    fun clickOnPushIsReportedAndKeptForTheCoach() = StandInSession().use { session ->
        session.logIn("click@example.com")
        connectDeviceNetwork()
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()

        // Calling the listener directly hands the app a click payload without any notification
        // being shown.
        CleverTapAPI.getDefaultInstance(app)!!.getCTPushNotificationListener()
            .onNotificationClickedPayloadReceived(hashMapOf<String, Any>("notification_id" to "4712", "type" to "coach"))

        awaitMain { session.server.log.any { "v1/notification/clicked" in it && "4712" in it } }
        // The click's id must also reach LevelContext, because the activity-start report below is
        // expected under it.
        awaitMain { app.levelContext.coachReminderNotifData.value.notificationId == "4712" }

        // The activity a click leads to is reported started under that click's id, for a second click too.
        app.levelContext.updateCoachNotificationData()
        awaitMain { session.server.log.any { "v1/activity/started" in it && "4712" in it } }
        CleverTapAPI.getDefaultInstance(app)!!.getCTPushNotificationListener()
            .onNotificationClickedPayloadReceived(hashMapOf<String, Any>("notification_id" to "4713", "type" to "coach"))
        awaitMain { app.levelContext.coachReminderNotifData.value.notificationId == "4713" }
        app.levelContext.updateCoachNotificationData()
        awaitMain { session.server.log.any { "v1/activity/started" in it && "4713" in it } }
    }

    @Test
    fun theDeviceHasAReceiverForPushesAndTheMessagingComponent() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        // Lists the receivers in this app's package for the push intent. Exactly one, the Firebase
        // receiver, is expected.
        val receivers = app.packageManager.queryBroadcastReceivers(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName), 0)

        assertEquals(listOf("com.google.firebase.iid.FirebaseInstanceIdReceiver"), receivers.map { it.activityInfo.name })
        // Threw "Firebase Messaging component is not present" while the manifest lacked its registrar.
        assertNotNull(FirebaseMessaging.getInstance())
    }
}
