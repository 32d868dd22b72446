/*
 * Starts a BackendServer for each test and points the backend URL system property at it, so the
 * WisdomStoriesViewModel that Hilt makes talks to that server. The test loads both stories, then
 * searches "farmer" and expects only the matching one.
 */
package level.game.feature_wisdom_stories.presentation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J26: the wisdom stories list and its search, through the view model Hilt makes, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class WisdomStoriesViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        // Set before any activity or view model is made in the test.
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        // Cleared before the server stops, so later tests do not see this server's URL.
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Polls the state, idling the main looper on each pass, until the names equal expected or 60
     * seconds pass. It returns the last names either way, so a timeout shows up as a failed
     * assertEquals with the actual list. A null name becomes an empty string.
     */
    private fun names(viewModel: WisdomStoriesViewModel, expected: List<String>): List<String> {
        val end = System.currentTimeMillis() + 60_000
        var names: List<String>
        do {
            shadowOf(Looper.getMainLooper()).idle()
            names = viewModel.state.value.wisdomStories.map { it.name ?: "" }
            if (names == expected || System.currentTimeMillis() > end) return names
            Thread.sleep(20)
        } while (true)
    }

    @Test
    fun storiesLoadAndASearchNarrowsThem() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: WisdomStoriesViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[WisdomStoriesViewModel::class.java] }

            viewModel.onEvent(WisdomStoryEvents.GetWisdomStories)
            val all = listOf("The Monk and the River", "The Patient Farmer")
            assertEquals(all, names(viewModel, all))

            viewModel.onEvent(WisdomStoryEvents.OnSearch("farmer"))
            assertEquals(listOf("The Patient Farmer"), names(viewModel, listOf("The Patient Farmer")))
        }
    }
}
