/*
 * Tests VideoPlayerViewModel against a local BackendServer for the two ways a workout's video
 * starts. Before each test a user with level 3 is written to the user_prefs.json DataStore file
 * and BACKEND_URL_PROPERTY points at the server; afterwards the property is cleared and the server
 * stopped. The first test waits until the view model has read that user, loads the stream and
 * sends a completion twice, the first while the server fails it; the second adds the video inside
 * onActivity before the user is read. Both judge the outcome from the server log, which records
 * which calls arrived and with what body.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.datastore.dataStoreFile
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import level.game.level_core.domain.User
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.level_local_preferences.data.UserSerializer
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * J18: a workout video streams from the backend stand-in and its completion is reported there (a
 * downloaded one: OfflineWorkoutNavigationTest).
 */
@RunWith(AndroidJUnit4::class)
class VideoPlayerViewModelTest {
    private lateinit var server: BackendServer
    /**
     * A getter rather than a stored value, so the context is read when used, after Robolectric has
     * set up the application.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = BackendServer().start()
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
        runBlocking {
            // Written before any activity launches so the view model finds this user when it reads
            // the store; the parent directory is made first because it may not exist yet.
            context.dataStoreFile("user_prefs.json").apply { parentFile?.mkdirs() }.outputStream()
                .use { UserSerializer.writeTo(User(uuid = "video-test-user", level = "3"), it) }
        }
    }

    @After
    fun tearDown() {
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Polls the main looper every 10 ms for up to 60 s until the user's level is read, then loads;
     * if time runs out it loads anyway and the assertions show the result.
     */
    private fun load(viewModel: VideoPlayerViewModel, url: String, fromDownloads: Boolean) = runBlocking {
        // The view model reads the stored user in the background; a completion needs the user's level.
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.userData.value.level == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        viewModel.loadVideoUrl(fromDownloads, null, "Yoga", "Sun Salutation", "Dev Mehta", "1", context, "9", url, "20", "Body", "Workout", null)
    }

    @Test
    fun streamedWorkoutPlaysAndCompletes() {
        val url = "${server.url}videos/sun-salutation.mp4"
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: VideoPlayerViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[VideoPlayerViewModel::class.java] }
            // Lets the view model's startup work on the main looper run before loading.
            shadowOf(Looper.getMainLooper()).idle()
            load(viewModel, url, fromDownloads = false)
            assertEquals(Uri.parse(url), viewModel.player.currentMediaItem?.localConfiguration?.uri)
            // A completion the backend fails is reported again on the next progress update.
            server.failing += "v1/activityCompleted"
            // 80,000 of 100,000 is 80%, past the seventy percent point, so this sends the
            // completion, which the server fails while its path is in failing.
            runBlocking { viewModel.launchSeventyPercentChecks(this, currentProgress = 80_000, totalDuration = 100_000) }
            server.failing -= "v1/activityCompleted"
            // The same progress after the failure sends the completion again and it now succeeds;
            // two calls in the log show the failed one was not counted as done.
            runBlocking { viewModel.launchSeventyPercentChecks(this, currentProgress = 80_000, totalDuration = 100_000) }
            assertEquals(2, server.log.count { "v1/activityCompleted" in it })
            val completed = server.log.last { "v1/activityCompleted" in it }
            // The last completion's body must name activity 9 and the level 3 written in setUp;
            // the body itself is the failure message.
            assertTrue(completed, "\"activity_id\":\"9\"" in completed && "\"level\":\"3\"" in completed)
        }
    }

    @Test
    fun aWorkoutStartedBeforeTheStoredUserIsReadPlaysAndSendsItsPlayCall() {
        val url = "${server.url}videos/sun-salutation.mp4"
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: VideoPlayerViewModel
            // The player screen adds its video as soon as it shows, before the view model has read the stored user.
            scenario.onActivity {
                viewModel = ViewModelProvider(it)[VideoPlayerViewModel::class.java]
                // Called inside onActivity right after the view model is made, so the stored user
                // has not been read yet.
                viewModel.addVideoUrl(context = it, url = url, currActivityCat = "Yoga", currActivityId = "9", currActivityXp = "20",
                    currActivityType = "1", currActivityName = "Sun Salutation", currCoachName = "Dev Mehta", _imFrom = "Body", _subSection = "Workout")
            }
            val end = System.currentTimeMillis() + 60_000
            // Polls until a playVideo call shows in the log, or 60 s pass.
            while (server.log.none { "v1/live/playVideo" in it } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // The play call must still carry activity 9 though it was started before the user was
            // read.
            assertTrue(server.log.any { "v1/live/playVideo" in it && "\"activity_id\":\"9\"" in it })
            assertEquals(Uri.parse(url), viewModel.player.currentMediaItem?.localConfiguration?.uri)
        }
    }
}
