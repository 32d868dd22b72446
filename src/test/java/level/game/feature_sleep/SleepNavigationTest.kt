package level.game.feature_sleep

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** J16 through the Sleep tab's graph as LevelNavGraph registers it, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class SleepNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun sleepGraphLoadsTheMainScreenAndShowsTheStandInsStories() {
        val sleepViewModel = viewModel(SleepViewModel::class.java)
        showGraph(Screens.SleepParent) { sleepNavGraph(it, navController, {}, {}, {}, sleepViewModel, 0.dp) { _, _, _ -> } }
        // The main screen asks for the sleep sections when they are not loaded yet.
        compose.waitForIdle()
        awaitUntil("the sleep sections") { sleepViewModel.sleepUiState.value.let { it.sleepStories.isNotEmpty() && it.recentAddedSleepData.isNotEmpty() } }

        compose.runOnIdle { navController.navigate(Screens.SleepStoriesScreen) }
        // The stories show in their category row and, newest first, in New Arrivals above it.
        compose.onNodeWithText("New Arrivals").assertExists()
        compose.onAllNodesWithText("The Sleepy Lighthouse")[1].assertExists()
        compose.onAllNodesWithText("Night Train")[0].assertExists()
    }

    @Test
    fun sleepMusicShowsItsTwoRowsAndTheSleepSeriesListsItsStories() {
        val sleepViewModel = viewModel(SleepViewModel::class.java)
        showGraph(Screens.SleepParent) { sleepNavGraph(it, navController, {}, {}, {}, sleepViewModel, 0.dp) { _, _, _ -> } }
        compose.waitForIdle()
        awaitUntil("the sleep music") { sleepViewModel.sleepUiState.value.sleepMusic != null }
        compose.runOnIdle { navController.navigate(Screens.SleepMusicScreen) }
        // The one sleep track shows in both Top played and, further down, Recommended for you.
        compose.onAllNodesWithText("Soft Rain at Night")[0].assertExists()
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(" Recommended for you"))
        compose.onAllNodesWithText("Soft Rain at Night").onLast().assertExists()

        compose.runOnIdle { navController.navigate(Screens.SleepSeriesScreen) }
        compose.waitForIdle()
        awaitUntil("the sleep series") { sleepViewModel.sleepSeriesUiState.value.seriesData.isNotEmpty() }
        compose.onNodeWithText("Night Train").assertExists()
    }
}
