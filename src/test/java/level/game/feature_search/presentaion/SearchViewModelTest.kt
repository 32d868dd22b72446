/*
 * Exercises SearchViewModel from HiltPreviewActivity against a logged-in StandInSession. Activity
 * type 2 is set first; then categories, a typed query and a chosen category are each awaited on
 * the view model's state. Results arrive as groups and are flattened to names for checking.
 */
package level.game.feature_search.presentaion

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Search (J31): results from the stand-in, categories of the activity type, earlier queries offered again. */
@RunWith(AndroidJUnit4::class)
class SearchViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    private fun searchViewModel(): SearchViewModel {
        lateinit var vm: SearchViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { vm = ViewModelProvider(it)[SearchViewModel::class.java] }
        return vm
    }

    @Test
    fun aQueryShowsItsResultsAndIsOfferedAgainOnceSaved() {
        standIn.logIn("search@example.com")
        val search = searchViewModel()
        search.updateCurrentActivityType(2)
        search.loadCategories(2)
        awaitMain { search.categories.isNotEmpty() }
        assertEquals(listOf("Calm", "Focus"), search.categories.toList())

        search.onSearchQueryChanged("calm")
        awaitMain { search.searchResults.value.isNotEmpty() }
        assertEquals(listOf("Morning Calm", "Quiet Mind", "Shaant Mann"), search.searchResults.value.flatMap { it.data }.map { it.name })
        // This stores "calm". Suggestions are worked out when the query changes, so the wait below
        // types "ca" again on every empty pass until the prefix matches the saved "calm".
        search.saveSearchQueryLocally()

        // Typing again offers the saved query once the save has gone through.
        awaitMain { search.currentSearchSuggestions.isNotEmpty().also { if (!it) search.onSearchQueryChanged("ca") } }
        assertEquals(listOf("calm"), search.currentSearchSuggestions.toList())
    }

    @Test
    fun choosingACategoryShowsItsActivitiesAndDeselectingClearsThem() {
        standIn.logIn("category@example.com")
        val search = searchViewModel()
        search.updateCurrentActivityType(2)
        search.onCategorySelected("Focus")
        awaitMain { search.searchResults.value.isNotEmpty() }
        assertEquals(listOf("Deep Focus"), search.searchResults.value.flatMap { it.data }.map { it.name })

        search.deselectCategory()
        // Deselecting clears the category and the results at once; they are checked with no wait.
        assertEquals("", search.currentSelectedCategory.value)
        assertEquals(emptyList<Any>(), search.searchResults.value)
    }
}
