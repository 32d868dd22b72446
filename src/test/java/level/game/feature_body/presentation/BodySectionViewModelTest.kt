/*
 * Starts a BackendServer before each test and puts its URL in a system property, then launches
 * HiltPreviewActivity and takes BodySectionViewModel from that activity. The test loads a
 * category, then a workout, and checks the view model's two state holders after each load. Both
 * loads finish after the call returns, so each step polls with awaitUntil, which runs main-looper
 * work between checks. setUp and tearDown are paired so that each test gets its own server and
 * leaves no property behind.
 */
package level.game.feature_body.presentation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J17: a workout category and a workout's details load from the backend stand-in through the Hilt-made view model. */
@RunWith(AndroidJUnit4::class)
class BodySectionViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        // Set here, before the activity or view model exists, so the value is already in place
        // when the view model is built.
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        // Cleared so that a later test in the same JVM does not inherit this server's URL.
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun categoryAndWorkoutDetailsLoad() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: BodySectionViewModel
            // onActivity runs on the main thread, so the view model is created there and kept in
            // the lateinit var for the rest of the test.
            scenario.onActivity { viewModel = ViewModelProvider(it)[BodySectionViewModel::class.java] }
            viewModel.loadCategory("Yoga")
            // loadCategory returns before its data arrives, so a non-empty item list is what marks
            // the load as done.
            awaitUntil { viewModel.bodySectionState.value.selectedCategoriesItems.isNotEmpty() }
            val state = viewModel.bodySectionState.value
            assertEquals(listOf("Sun Salutation", "Evening Stretch"), state.selectedCategoriesItems.map { it.name })
            // Only the suffix is checked, so the test does not depend on the host part of the URL.
            assertTrue(state.selectedCategoryBanner.endsWith("images/Yoga.png"))

            viewModel.loadWorkout("10")
            awaitUntil { viewModel.singleWorkoutScreenState.value.singleWorkoutData != null }
            // Each !! makes a missing workout fail the test with a NullPointerException.
            val workout = viewModel.singleWorkoutScreenState.value.singleWorkoutData!!.workout!!
            assertEquals("Evening Stretch" to 1, workout.name to workout.isPaid)
        }
    }

    /**
     * Loops until the condition holds, and throws "timed out" once 60 000 ms have passed since the
     * call. Each round drains the Robolectric main looper and then sleeps 20 ms. A condition that
     * is already true returns at once, without idling.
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
