package level.game.level_core.worker

import android.app.DownloadManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.internal.FacebookInitProvider
import java.io.File
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.LevelApplication
import level.game.StandInSession
import level.game.awaitMain
import level.game.connectDeviceNetwork
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_search.presentaion.SearchViewModel
import level.game.feature_today.data.ProductHealthWorker
import level.game.level_core.constants.Screens
import level.game.level_core.data.StreakWidgetReceiver
import level.game.level_core.extensions.getFilePath
import level.game.utils.BackendViewModelTest
import level.game.utils.downloadsNavigation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** J53/J54/J55: the app's workers, enqueued as the app enqueues them, run by WorkManager on an online device. */
@RunWith(AndroidJUnit4::class)
class BackgroundWorkersTest : BackendViewModelTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<LevelApplication>()
    private lateinit var session: StandInSession

    @Before
    fun setUp() {
        session = StandInSession(server)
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
    }

    @Test
    fun aCompletionKeptOfflineReachesTheBackendOnceItsPlayerIsLeft() {
        session.logIn("offline@example.com")
        // A track downloaded through the app; the device's download manager finishes the file and says so.
        val search = viewModel(SearchViewModel::class.java)
        search.onCategorySelected("Nature")
        awaitUntil("the track") { search.searchResults.value.isNotEmpty() }
        val track = search.searchResults.value.flatMap { it.data }.first { it.name == "Forest Rain" }
        viewModel(FavouritesViewModel::class.java).StartDownloadImmediately(track, app)
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        awaitUntil("the download") { downloads.requestCount == 1 }
        shadowOf(downloads.getRequest(0L)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        val file = File(getFilePath(track.name!!, track.id.toString(), "Mind", app))
        file.parentFile!!.mkdirs()
        file.writeBytes(URL(track.activityUrl).readBytes())

        // Played past 70% from My downloads, the completion is kept on the device; leaving the player hands it to
        // the worker, which sends it once the device is online.
        showGraph(Screens.DownloadsNavigation(activityType = 3)) { downloadsNavigation(navController, it) }
        awaitUntil("the listed download") { compose.onAllNodesWithText("Forest Rain").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Forest Rain").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        awaitUntil("the player") { compose.waitForIdle(); navController.currentDestination!!.hasRoute<Screens.OfflineMusicPlayer>() }
        val player = ViewModelProvider(navController.currentBackStackEntry!!)[AudioViewModel::class.java]
        val kept = { runBlocking { player.commonOfflineRepo.getAllOfflineCompletedActivities().first() } }
        compose.runOnIdle { player.calculateProgressValue(1_500, 1_800) }
        awaitUntil("the completion kept") { kept().isNotEmpty() }
        onActivity { it.onBackPressedDispatcher.onBackPressed() }

        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdateOfflineActivityWorker").get().singleOrNull() }
        awaitUntil("the worker") { work()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, work()!!.state)
        assertTrue(kept().isEmpty())
        // The track loops, so each pass past 70% may be kept once more before the player is left.
        assertTrue(session.call("v1/profile/data")["total_activities"].asInt > 0)
    }

    @Test
    fun theWidgetsReceiverRunsTheWorkerThatShowsTheStreakOnThePinnedWidget() {
        session.logIn("widget@example.com")
        val provider = ComponentName(app, StreakWidgetReceiver::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Pinned as a launcher does, with the provider's info the manifest declares.
        widgets.addBoundWidget(7, AppWidgetProviderInfo().apply { this.provider = provider })

        // The launcher's update for the widget it placed: the receiver enqueues the worker, which fetches the streak and its image.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))

        awaitMain { File(app.filesDir, "streak_widget_image").exists() }
        assertTrue(session.server.log.any { "v1/streakWidget" in it })
        awaitMain { widgetTexts(widgets.getViewFor(7)) == listOf("0") }
    }

    private fun widgetTexts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { widgetTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun productHealthWorkerLogsTheLapseAWeekAfterItsScheduleDate() {
        // A device starts the manifest's FacebookInitProvider with the app's process; Robolectric starts no provider.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "${app.packageName}.FacebookInitProvider")
        // Facebook's SDK writes each app event it takes to the log once its app-events logging is on.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        try {
            app.dataPreferencesManager.workerScheduleDate = LocalDate.now().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))

            ProductHealthWorker.enqueue(app)

            awaitUntil("the lapse event") { ShadowLog.getLogs().any { "lvlmt_android_user_lapsed_7_days" in it.msg } }
        } finally {
            FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS)
            FacebookSdk.setIsDebugEnabled(false)
        }
    }
}
