package level.game.feature_mind.presentation.viewmodels

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.feature_mind.presentation.screens.TagItem
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import level.game.utils.LanguageDetailsDestination
import level.game.utils.categoryDetailsDestination
import level.game.utils.MeditationScreenContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** J12: a meditation series opens from the stand-in's catalogue through the Mind view model, what the user stopped short is offered to continue, and the tags the user picks fill the recommendation rows. */
@RunWith(AndroidJUnit4::class)
class MeditationViewModelTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun seriesDetailsLoadWithThePaidEpisodeLockedForAnUnpaidUser() {
        val vm = viewModel(MeditationViewModel::class.java)
        vm.onEvent(MeditationScreenEvents.LoadSeriesMeditation("100", "2", isFromDeeplink = false, isFromIap = false))
        awaitUntil("the series") { vm.meditationDetailsUiState.value.seriesData.isNotEmpty() && !vm.meditationDetailsUiState.value.isLoading }

        val state = vm.meditationDetailsUiState.value
        assertEquals("Seven Days of Calm", state.seriesItem?.name)
        assertEquals(listOf(1, 2), state.seriesData.map { it.id })
        assertEquals(2, vm.activityToPlay.value?.id)
        // Episode 2 is paid and locked, so the series is not complete and episode 1 plays next.
        assertEquals(1, state.nextMeditationToBePlayedFromSeries?.id)
        assertEquals(false, state.isSeriesCompleted)
    }

    @Test
    fun meditationsStoppedShortAreOfferedToContinue() {
        val standIn = StandInSession(server)
        standIn.logIn("continue@example.com")
        // Where the player reports each meditation stopped short of its end.
        standIn.call("v1/storeTime", mapOf("activity_id" to 1, "activity_type" to 2, "time_done" to 40))
        standIn.call("v1/storeTime", mapOf("activity_id" to 3, "activity_type" to 2, "time_done" to 20))
        val mind = viewModel(MeditationViewModel::class.java)
        mind.onEvent(MeditationScreenEvents.LoadAllMeditations("1"))
        awaitUntil("continue playing") { mind.meditationMainScreenStates.value.previousSingleSessions.isNotEmpty() }

        val state = mind.meditationMainScreenStates.value
        assertEquals(listOf(3), state.previousSingleSessions.map { it.id })
        assertEquals(listOf("Seven Days of Calm"), state.previousSeriesSession.map { it.name })

        // The Mind tab shows the series to continue and the stand-in's coaches.
        showGraph(Screens.MindMainScreen) { events ->
            composable<Screens.MindMainScreen> { MeditationScreenContent(mind, 0f, events, 0f, navController)(this, it) }
        }
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Seven Days of Calm"))
        // The coaches arrive on their own call, after the screen first shows.
        awaitUntil("the coaches") {
            runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Browse by coaches")) }.isSuccess
        }
    }

    @Test
    fun theMindTabsCategoriesAndLanguagesOpenTheirDetails() {
        StandInSession(server).logIn("browse@example.com")
        val mind = viewModel(MeditationViewModel::class.java)
        showGraph(Screens.MindMainScreen) { events ->
            composable<Screens.MindMainScreen> { MeditationScreenContent(mind, 0f, events, 0f, navController)(this, it) }
            categoryDetailsDestination(mind, events, navController)
            composable<Screens.LanguageDetailsScreen> { LanguageDetailsDestination(navController, events)(this, it) }
        }
        // Focus lists its one meditation, and Hindi its own; neither lists the English Calm series.
        awaitUntil("the categories") { compose.onAllNodesWithText("Focus").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Focus").onFirst().performClick()
        awaitUntil("Focus's details") { shows("Deep Focus") && !shows("Seven Days of Calm") }
        compose.runOnUiThread { navController.popBackStack() }
        awaitUntil("the languages") { shows("Hindi") }
        compose.onAllNodesWithText("Hindi").onFirst().performClick()
        awaitUntil("Hindi's details") { shows("Shaant Mann") && !shows("Seven Days of Calm") }
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun pickedTagsFillTheRecommendationRows() {
        StandInSession(server).logIn("tags@example.com")
        val mind = viewModel(MeditationViewModel::class.java)
        mind.onEvent(MeditationScreenEvents.OnOnboardingTagsToggled(TagItem(2, "Reduce stress")))
        mind.onEvent(MeditationScreenEvents.SubmitOnboardingTags)
        awaitUntil("the recommendations") {
            mind.meditationMainScreenStates.value.let { it.topRecommendations.isNotEmpty() && it.activitiesRecommendations.isNotEmpty() }
        }

        val state = mind.meditationMainScreenStates.value
        // The series and Shaant Mann carry the tag; the tagged single ranks above the untagged one.
        assertEquals(mapOf("Reduce stress" to listOf(100, 4)), state.activitiesRecommendations.mapValues { (_, row) -> row.map { it.id } })
        assertEquals(listOf(100, 4, 3), state.topRecommendations.map { it.id })
    }
}
