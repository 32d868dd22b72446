package level.game.feature_journey.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_journey.events.JourneyEvent
import level.game.utils.BackendViewModelTest
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J23: the journey path and its rating, through the view model Hilt makes, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class JourneyViewModelTest : BackendViewModelTest() {

    private fun viewModel(scenario: ActivityScenario<HiltPreviewActivity>): JourneyViewModel {
        lateinit var viewModel: JourneyViewModel
        scenario.onActivity { viewModel = ViewModelProvider(it)[JourneyViewModel::class.java] }
        return viewModel
    }

    @Test
    fun journeyPathLoadsAndARatingIsKept() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            val viewModel = viewModel(scenario)
            var completed: Boolean? = null
            viewModel.onEvent(JourneyEvent.FetchJourney("1") { completed = it })
            awaitUntil("the view model's state") { completed != null }
            val stages = viewModel.journeyState.value.journeyItem.stages
            assertEquals(listOf("Settle", "Focus"), stages.map { it.name })
            assertEquals(listOf("Morning Calm", "Quiet Mind"), stages.first().series.single().activities.map { it.name })
            assertEquals(false, completed)

            viewModel.onEvent(JourneyEvent.Rating(4))
            viewModel.onEvent(JourneyEvent.RatingText("Lovely"))
            viewModel.onEvent(JourneyEvent.RatingSubmit(1, 100, 2))
            awaitUntil("the view model's state") { viewModel.journeyState.value.ratingSubmitted }
        }
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            val viewModel = viewModel(scenario)
            viewModel.onEvent(JourneyEvent.GetRating(1, 100, 2))
            awaitUntil("the view model's state") { viewModel.journeyState.value.ratingSubmitted }
            assertEquals(4, viewModel.journeyState.value.rating)
            assertEquals("Lovely", viewModel.journeyState.value.ratingText)
        }
    }
}
