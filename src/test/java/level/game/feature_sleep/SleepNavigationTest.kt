package level.game.feature_sleep

import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
        awaitUntil("the sleep sections") { sleepViewModel.sleepUiState.value.sleepStories.isNotEmpty() }

        compose.runOnIdle { navController.navigate(Screens.SleepStoriesScreen) }
        compose.onNodeWithText("The Sleepy Lighthouse").assertExists()
        compose.onNodeWithText("Night Train").assertExists()
    }
}
