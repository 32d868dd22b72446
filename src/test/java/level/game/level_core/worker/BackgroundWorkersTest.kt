package level.game.level_core.worker

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.LevelApplication
import level.game.StandInSession
import level.game.awaitMain
import level.game.connectDeviceNetwork
import level.game.feature_streak_widget.data.StreakWidgetWorker
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.entities.OfflineCompletedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** J53/J54: the app's workers, enqueued as the app enqueues them, run by WorkManager on an online device. */
@RunWith(AndroidJUnit4::class)
class BackgroundWorkersTest {
    private val app = ApplicationProvider.getApplicationContext<LevelApplication>()
    private lateinit var session: StandInSession

    @Before
    fun setUp() {
        session = StandInSession()
        connectDeviceNetwork()
        // WorkManager keeps its instance in a static; each test's application gets its own, made from the app's configuration.
        // Robolectric leaves the application's process name unset once the manifest's application has meta-data, so
        // the default process is named as it is on a device (the package's).
        val configuration = Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .setDefaultProcessName(app.packageName).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration))
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        session.close()
    }

    @Test
    fun offlineCompletionsReachTheBackendAndLeaveTheDevice() = runBlocking {
        session.logIn("offline@example.com")
        val database = Room.databaseBuilder(app, LevelDatabase::class.java, "Level Database").build()
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        database.offlineActivitiesDao().insertOfflineActivity(OfflineCompletedActivity(10, "1", 2, today, false))

        UpdateOfflineActivityWorker.enqueue(app)

        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdateOfflineActivityWorker").get().single() }
        awaitMain { work().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, work().state)
        assertTrue(database.offlineActivitiesDao().getAllOfflineActivities().first().isEmpty())
        assertEquals(1, session.call("v1/profile/data")["total_activities"].asInt)
        database.close()
    }

    @Test
    fun widgetWorkerFetchesTheStreakAndItsImage() {
        session.logIn("widget@example.com")

        StreakWidgetWorker.enqueue(app)

        awaitMain { File(app.filesDir, "streak_widget_image").exists() }
        assertTrue(session.server.log.any { "v1/streakWidget" in it })
    }
}
