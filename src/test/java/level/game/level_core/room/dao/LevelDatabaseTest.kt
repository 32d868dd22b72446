/*
 * Runs LevelDatabase's offline-activity, reminder and coach-chat DAOs against an in-memory Room
 * database that is made before each test and closed after it, so no rows carry over between tests.
 * It checks that an offline activity is listed with its generated id and then deleted. It checks
 * that a reminder is found by activity id and by schedule flag and is removed for a different
 * series. It checks that coach messages, including a structured AI reply, come back in order.
 */
package level.game.level_core.room.dao

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.level_core.data.PersonalCoachResponse
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.entities.OfflineCompletedActivity
import level.game.level_core.room.entities.PersonalCoachMessages
import level.game.level_core.room.entities.SeriesNotificationReminder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelDatabaseTest {
    private lateinit var database: LevelDatabase

    @Before
    fun openDatabase() {
        // allowMainThreadQueries lets the runBlocking bodies call the DAOs on the test thread
        // without tripping Room's main-thread check.
        database = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext<Application>(),
            LevelDatabase::class.java
        ).allowMainThreadQueries().build()
    }

    @After
    fun closeDatabase() = database.close()

    @Test
    fun offlineActivityIsListedThenDeleted() = runBlocking {
        val dao = database.offlineActivitiesDao()
        dao.insertOfflineActivity(OfflineCompletedActivity(20, "45", 2, "2026/12/17", true))
        val stored = dao.getAllOfflineActivities().first().single()
        // The inserted entity had no id. The comparison takes Room's id from the stored row, and
        // the other five fields must match.
        assertEquals(OfflineCompletedActivity(stored.id, 20, "45", 2, "2026/12/17", true), stored)
        dao.deleteOfflineActivity(stored.id)
        assertEquals(emptyList<OfflineCompletedActivity>(), dao.getAllOfflineActivities().first())
    }

    @Test
    fun reminderIsFoundByActivityId() = runBlocking {
        val dao = database.seriesNotificationSchedulerDao()
        val reminder = SeriesNotificationReminder(
            notificationId = 7, coachImageUrl = "", activityId = 12, activityName = "Calm",
            totalActivitiesInSeries = 5, currentDayOfNotification = 1, numberOfDismisses = 0,
            alarmDate = 17, alarmMonth = 11, alarmYear = 2026, alarmHours = 9, alarmMinutes = 30,
            isScheduled = 1, activityType = 2, seriesId = 3, coachName = "Asha", isCoachReminder = 1
        )
        dao.insertReminder(reminder)
        // Looked up by activityId 12, not by notificationId 7.
        assertEquals(reminder, dao.getNotificationFromId(12))
        assertEquals(reminder, dao.getScheduledNotifications(1))
        // The reminder's series 3 differs from 4, so it is deleted.
        dao.deleteNotificationOfDifferentSeries(4)
        assertNull(dao.getNotificationFromId(12))
    }

    @Test
    fun coachMessagesComeBackNewestFirstWithTheirAiReply() = runBlocking {
        val dao = database.personalCoachDao()
        dao.insertChat(PersonalCoachMessages("sender", "Hello", null))
        dao.insertChat(PersonalCoachMessages("chatBotAI", null, PersonalCoachResponse("Hi", emptyList())))
        // getChatsInRange(1, 0) returns one row, the AI reply inserted last, while getAllChats
        // lists the sender's message first.
        val latest = dao.getChatsInRange(1, 0).single()
        assertEquals(PersonalCoachMessages("chatBotAI", null, PersonalCoachResponse("Hi", emptyList())), latest)
        assertEquals(listOf("Hello", null), dao.getAllChats().first().map { it.senderMessage })
    }
}
