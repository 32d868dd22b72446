package level.game.feature_body.presentation.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** J17 through the Body tab's graph as LevelNavGraph registers it, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class BodyNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bodyGraphLoadsTheSectionsAndGatesAPaidWorkout() {
        val bodyViewModel = viewModel(BodySectionViewModel::class.java)
        showGraph(Screens.BodyParent) { bodyNavigation(0.dp, it, {}, {}, {}, navController, { _, _ -> }, bodyViewModel) }
        // The main screen asks for the sections when they are not loaded yet.
        compose.waitForIdle()
        awaitUntil("the workout sections") { bodyViewModel.bodySectionState.value.allWorkouts.isNotEmpty() }

        // A paid workout offers premium to a user without it; a free one can be started.
        compose.runOnIdle { navController.navigate(Screens.WorkoutDetailsScreen(activityId = "10")) }
        compose.waitForIdle()
        awaitUntil("the paid workout") { bodyViewModel.singleWorkoutScreenState.value.singleWorkoutData?.workout?.id == 10 }
        compose.onNodeWithText("Unlock with Premium").assertExists()
        compose.runOnIdle { navController.navigate(Screens.WorkoutDetailsScreen(activityId = "9")) }
        compose.waitForIdle()
        awaitUntil("the free workout") { bodyViewModel.singleWorkoutScreenState.value.singleWorkoutData?.workout?.id == 9 }
        compose.onNodeWithText("Start Workout").assertExists()
    }
}
