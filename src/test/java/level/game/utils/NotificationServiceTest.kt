package level.game.utils

import android.os.Bundle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import level.game.StandInSession
import level.game.awaitMain
import level.game.connectDeviceNetwork
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** J51: a CleverTap data push handed to the app's messaging service is reported delivered. */
@RunWith(AndroidJUnit4::class)
class NotificationServiceTest {
    @Test
    fun cleverTapPushIsReportedDelivered() = StandInSession().use { session ->
        session.logIn("push@example.com")
        connectDeviceNetwork()
        val push = Bundle().apply {
            putString("wzrk_pn", "true")
            putString("notification_id", "4711")
            putString("type", "coach")
        }

        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage(push))

        awaitMain { session.server.log.any { "v1/notification/delivered" in it && "4711" in it } }
    }
}
