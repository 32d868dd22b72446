/*
 * Checks the journey view model against a local BackendServer: one activity fetches journey 1 and
 * submits a rating, then a second, fresh activity reads that rating back. Each test starts the
 * server and points BACKEND_URL_PROPERTY at it before any view model exists, and clears both
 * afterwards. The second view model starts with no rating of its own, so the 4 and the text it
 * shows can only come from the server, which shows the rating was kept there and not in memory.
 */
package level.game.feature_journey.presentation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J23: the journey path and its rating, through the view model Hilt makes, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class JourneyViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        // Set before any activity launches, so the app's calls made during the test reach this
        // server.
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        // Cleared so a later test does not reach a server that has stopped.
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Runs queued main-looper work and re-checks every 20 ms for up to 60 s; on timeout it returns
     * without failing, so the assertions that follow report the problem.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun viewModel(scenario: ActivityScenario<HiltPreviewActivity>): JourneyViewModel {
        lateinit var viewModel: JourneyViewModel
        // onActivity runs the block on the main thread and returns after it, so the lateinit is
        // set by the time it is returned.
        scenario.onActivity { viewModel = ViewModelProvider(it)[JourneyViewModel::class.java] }
        return viewModel
    }

    @Test
    fun journeyPathLoadsAndARatingIsKept() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            val viewModel = viewModel(scenario)
            // Stays null until the fetch's callback runs, so waiting on it marks the fetch as
            // done; the false it then holds means the journey is not completed.
            var completed: Boolean? = null
            viewModel.onEvent(JourneyEvent.FetchJourney("1") { completed = it })
            await { completed != null }
            val stages = viewModel.journeyState.value.journeyItem.stages
            assertEquals(listOf("Settle", "Focus"), stages.map { it.name })
            assertEquals(listOf("Morning Calm", "Quiet Mind"), stages.first().series.single().activities.map { it.name })
            assertEquals(false, completed)

            viewModel.onEvent(JourneyEvent.Rating(4))
            viewModel.onEvent(JourneyEvent.RatingText("Lovely"))
            // RatingSubmit takes the same three numbers GetRating is given later, so the read
            // finds the same record.
            viewModel.onEvent(JourneyEvent.RatingSubmit(1, 100, 2))
            await { viewModel.journeyState.value.ratingSubmitted }
        }
        // A new scenario gives a new view model with no rating in memory.
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            val viewModel = viewModel(scenario)
            viewModel.onEvent(JourneyEvent.GetRating(1, 100, 2))
            await { viewModel.journeyState.value.ratingSubmitted }
            assertEquals(4, viewModel.journeyState.value.rating)
            assertEquals("Lovely", viewModel.journeyState.value.ratingText)
        }
    }
}
