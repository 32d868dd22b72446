/*
 * Two tests: the history view model's calendar, and a favourite set from history, then seen and
 * removed through the favourites view model. Each user completes an activity through standIn.call
 * before the view model is made, so its first load already has history to show. Favourite status
 * is read back from the server through isFavourite, not from either view model.
 */
package level.game.feature_history.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDate
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** History (J30) and favourites (J28) as their screens' view models show them, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class HistoryViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    /**
     * Each call launches a fresh activity, so the two view models here share no in-memory state.
     */
    private inline fun <reified T : androidx.lifecycle.ViewModel> viewModel(): T {
        lateinit var vm: T
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { vm = ViewModelProvider(it)[T::class.java] }
        return vm
    }

    @Test
    fun calendarShowsTheDaysActivitiesAndAMonthToggleChangesThem() {
        standIn.logIn("history@example.com")
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 3))
        val history = viewModel<HistoryViewModel>()
        // No load event is sent; the view model loads history on its own once made.
        awaitMain { history.historyScreenState.value.historyResponseItem.isNotEmpty() && !history.historyScreenState.value.isLoading }

        // Today holds the activity just completed.
        history.onDateSelected(LocalDate.now())
        awaitMain { history.historyScreenState.value.currentDisplayedItems.isNotEmpty() }
        assertEquals(listOf("Deep Focus"), history.historyScreenState.value.currentDisplayedItems.map { it.name })

        val lastMonth = LocalDate.now().minusMonths(1)
        // The previous month has no completions, so the list empties.
        history.onCalendarMonthToggled(lastMonth.monthValue, lastMonth.year, emptySet())
        awaitMain { history.historyScreenState.value.historyResponseItem.isEmpty() }
    }

    @Test
    fun aFavouriteAddedFromHistoryIsListedThenRemoved() {
        standIn.logIn("favourites@example.com")
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 1))
        val history = viewModel<HistoryViewModel>()
        awaitMain { history.historyScreenState.value.historyResponseItem.isNotEmpty() }
        // single() twice: one history day, holding one activity.
        val activity = history.historyScreenState.value.historyResponseItem.single().activities.single()
        history.onFavouriteToggled(activity)
        // Waits on the server's answer, not on the view model.
        awaitMain { isFavourite(1) }

        // The favourite added last shows among the recent ones, and its type is preselected.
        val favourites = viewModel<FavouritesViewModel>()
        favourites.loadData(2)
        awaitMain { favourites.favoritesUiState.value.recentFavorite.isNotEmpty() }
        val state = favourites.favoritesUiState.value
        assertEquals("Meditation", state.selectedCategory)
        assertEquals(listOf("Morning Calm"), state.recentFavorite.map { it.name })
        // The chosen category lists it too, though it is among the recent ones.
        assertEquals(listOf("Morning Calm"), state.data[state.selectedCategory]?.map { it.name })

        favourites.removeFromFavs(state.recentFavorite.single())
        awaitMain { !isFavourite(1) }
    }

    /**
     * Asks the server, with activity type 2, whether the activity is a favourite, and reads the
     * status field as a boolean.
     */
    private fun isFavourite(id: Int) = standIn.call("v1/favourites/check", mapOf("activity_id" to id, "activity_type" to 2))["status"].asBoolean
}
