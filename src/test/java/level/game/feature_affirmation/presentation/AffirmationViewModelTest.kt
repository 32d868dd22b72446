package level.game.feature_affirmation.presentation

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

/** J21: categories and a category's affirmation load from the backend stand-in; completing one is reported to it. */
@RunWith(AndroidJUnit4::class)
class AffirmationViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun categoriesAffirmationAndCompletionGoThroughTheBackend() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: AffirmationViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[AffirmationViewModel::class.java] }
            var loaded = false
            scenario.onActivity {
                viewModel.onEvent(AffirmationEvents.LoadAffirmationCategories(it, onLoaded = { loaded = true }, withScratch = false))
            }
            awaitUntil { loaded }
            assertEquals(listOf("Self Care", "Confidence"), viewModel.affirmationCategories.value.map { it.category })

            scenario.onActivity { viewModel.onEvent(AffirmationEvents.OnCategorySelected(it, affirmationCategory = "Confidence")) }
            awaitUntil { viewModel.currentAffirmation.value.isNotEmpty() }
            assertEquals("I trust myself to handle what comes.", viewModel.currentAffirmation.value)

            viewModel.onEvent(AffirmationEvents.OnAffirmationCompleted)
            awaitUntil { server.log.any { "v1/activityCompleted" in it } }
            assertTrue(server.log.first { "v1/activityCompleted" in it }.contains("\"activity_type\":9"))
        }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
