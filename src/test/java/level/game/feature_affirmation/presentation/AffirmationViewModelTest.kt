package level.game.feature_affirmation.presentation

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_affirmation.affirmationNavigation
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J21: categories and a category's affirmation load from the backend stand-in; completing one is reported to it. */
@RunWith(AndroidJUnit4::class)
class AffirmationViewModelTest : BackendViewModelTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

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

    /** A picked category opens its scratch card over the category's affirmation (the card's image, a vector, failed to load as a bitmap). */
    @Test
    fun aPickedCategoryOpensItsScratchCard() {
        viewModel(AffirmationViewModel::class.java)
        // Opened as a shared link opens it, the graph picks a category at random and goes on to its card.
        showGraph(Screens.AffirmationParent()) { affirmationNavigation(it, navController) {} }
        // The card over its category's affirmation ("I rest without guilt.", ...), once loaded.
        awaitUntil("the scratch card") { compose.onAllNodes(hasContentDescription("Scratch Card")).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodes(hasText("I ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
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
