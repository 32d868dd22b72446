/*
 * Runs each test against a fresh BackendServer, whose URL goes into a system property before
 * HiltPreviewActivity starts. BreathworkViewModel is driven only through onEvents: one event loads
 * the list, and another loads a single breathwork by id. Each event is followed by awaitUntil,
 * which polls the screen state while draining the main looper, because the results arrive after
 * onEvents returns. The test checks the names and order of the list, the download state of one
 * entry, and the name of the detailed breathwork.
 */
package level.game.feature_breathwork.presentation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J20: the breathwork list and a breathwork's details load from the backend stand-in through the Hilt-made view model. */
@RunWith(AndroidJUnit4::class)
class BreathworkViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        // Must be set before ActivityScenario.launch, because the view model is made after launch.
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        // Removed before the server stops, so no later test points at a closed server.
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun listAndDetailsLoadFromTheBackend() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: BreathworkViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[BreathworkViewModel::class.java] }
            viewModel.onEvents(BreathworkEvents.LoadBreathworkList)
            // Waits on downloadMap rather than on breathworks, so the map is filled before it is
            // asserted below.
            awaitUntil { viewModel.breathworkScreenState.value.downloadMap.isNotEmpty() }
            val state = viewModel.breathworkScreenState.value
            assertEquals(listOf("Box Breathing", "Alternate Nostril"), state.breathworks.map { it.name })
            // No download is started in this test, so id 11 is expected to be NotDownloaded.
            assertEquals(DownloadProgress.NotDownloaded, state.downloadMap[11])

            // The id is passed as a string, and 12 is expected to be the second listed entry.
            viewModel.onEvents(BreathworkEvents.LoadBreathworkDetails("12"))
            awaitUntil { viewModel.breathworkScreenState.value.currentBreathwork != null }
            assertEquals("Alternate Nostril", viewModel.breathworkScreenState.value.currentBreathwork?.name)
        }
    }

    /**
     * A 60-second cap in 20 ms steps, with the main looper idled on every step so posted work can
     * run.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
