package level.game.feature_body.presentation.screens

import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.emptyFlow
import level.game.LevelApplication
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.BackendViewModelTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.LevelUI

/** J17 through the Body tab's graph as LevelNavGraph registers it, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class BodyNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Test
    fun bodyGraphLoadsTheSectionsAndGatesAPaidWorkout() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        val users = object : DataStore<User> {
            override val data = emptyFlow<User>()
            override suspend fun updateData(transform: suspend (t: User) -> User): User = error("not used")
        }
        val eventHelper = EventHelper(UserDataRepository(users), app, app.dataPreferencesManager, null)
        val bodyViewModel = viewModel(BodySectionViewModel::class.java)
        lateinit var navController: NavHostController
        onActivity { activity ->
            activity.setContent {
                LevelUI(WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)), activity.levelContext) {
                    navController = rememberNavController()
                    NavHost(navController, startDestination = Screens.BodyParent) {
                        bodyNavigation(0.dp, eventHelper, {}, {}, {}, navController, { _, _ -> }, bodyViewModel)
                    }
                }
            }
        }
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
