/*
 * Hands SeriesNotificiationReceiver the intent an alarm would carry and checks the notification it
 * posts. Its content intent opens MainActivity with the reminder's extras under series_reminder_
 * names. Its delete intent, given to NotificationObserver, adds one to the stored reminder's
 * dismissal count. Each test runs inside its own StandInSession, whose server serves the coach
 * image. The second test shows that a reminder with only an image URL and an activity id still
 * posts a notification.
 */
package level.game.level_core.receivers

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import level.game.LevelApplication
import level.game.StandInSession
import level.game.awaitMain
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.entities.SeriesNotificationReminder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J52: a coach reminder's alarm shows a notification that opens MainActivity with its extras; swiping it away counts a dismissal. */
@RunWith(AndroidJUnit4::class)
class SeriesNotificiationReceiverTest {
    @Test
    fun reminderOpensMainActivityAndItsDismissalIsCounted() = StandInSession().use { session ->
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        // Granted so that the app is allowed to post notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.dataPreferencesManager.loggedInPref = true
        // Opens the app's named database, not an in-memory one, and the count the observer changes
        // is read back from it. The test closes it at the end.
        val database = Room.databaseBuilder(app, LevelDatabase::class.java, "Level Database").build()
        val dao = database.seriesNotificationSchedulerDao()
        runBlocking {
            // Stored with activityId 42 and no dismissals, so the wait below expects exactly one
            // after the swipe.
            dao.insertReminder(SeriesNotificationReminder(coachImageUrl = "${session.server.url}images/asha.png", activityId = 42,
                activityName = "Calm", totalActivitiesInSeries = 1, currentDayOfNotification = 1, numberOfDismisses = 0, alarmDate = 1,
                alarmMonth = 0, alarmYear = 2030, alarmHours = 9, alarmMinutes = 0, isScheduled = 1, activityType = 2, seriesId = 7,
                coachName = "Asha", isCoachReminder = 1))
        }
        // The alarm's intent, with the extras SeriesNotificaitonScheduler puts in it.
        val alarm = Intent(app, SeriesNotificiationReceiver::class.java).putExtra("coachImageUrl", "${session.server.url}images/asha.png")
            .putExtra("activityId", "42").putExtra("seriesId", "7").putExtra("activityType", "2").putExtra("coachName", "Asha")

        // Called directly rather than through an alarm. The notification may be posted later, so
        // the test waits for it.
        SeriesNotificiationReceiver().onReceive(app, alarm)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitMain { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        // The shadow's saved intent is the Intent the PendingIntent was made from.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("level.game.MainActivity", opened.component!!.className)
        assertEquals("42", opened.getStringExtra("series_reminder_activityId"))
        assertEquals("7", opened.getStringExtra("series_reminder_seriesId"))
        assertEquals("Asha", opened.getStringExtra("series_reminder_coachName"))

        // Sends the notification's delete intent, as swiping it away would.
        NotificationObserver().onReceive(app, shadowOf(notification.deleteIntent).savedIntent)

        // The blocking DAO read runs inside the poll, so each check sees the row as it is now.
        awaitMain { runBlocking { dao.getNotificationFromId(42)!!.numberOfDismisses } == 1 }
        database.close()
    }

    @Test
    fun aReminderWithoutACoachNameIsShownToo() = StandInSession().use { session ->
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.dataPreferencesManager.loggedInPref = true
        SeriesNotificiationReceiver().onReceive(app, Intent(app, SeriesNotificiationReceiver::class.java)
            .putExtra("coachImageUrl", "${session.server.url}images/asha.png").putExtra("activityId", "42"))

        awaitMain { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
    }
}
