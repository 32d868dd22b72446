package level.game.feature_sleep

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
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.BackendViewModelTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.LevelUI

/** J16 through the Sleep tab's graph as LevelNavGraph registers it, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class SleepNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Test
    fun sleepGraphLoadsTheMainScreenAndShowsTheStandInsStories() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        val users = object : DataStore<User> {
            override val data = emptyFlow<User>()
            override suspend fun updateData(transform: suspend (t: User) -> User): User = error("not used")
        }
        val eventHelper = EventHelper(UserDataRepository(users), app, app.dataPreferencesManager, null)
        val sleepViewModel = viewModel(SleepViewModel::class.java)
        lateinit var navController: NavHostController
        onActivity { activity ->
            activity.setContent {
                LevelUI(WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)), activity.levelContext) {
                    navController = rememberNavController()
                    NavHost(navController, startDestination = Screens.SleepParent) {
                        sleepNavGraph(eventHelper, navController, {}, {}, {}, sleepViewModel, 0.dp) { _, _, _ -> }
                    }
                }
            }
        }
        // The main screen asks for the sleep sections when they are not loaded yet.
        compose.waitForIdle()
        awaitUntil("the sleep sections") { sleepViewModel.sleepUiState.value.sleepStories.isNotEmpty() }

        compose.runOnIdle { navController.navigate(Screens.SleepStoriesScreen) }
        compose.onNodeWithText("The Sleepy Lighthouse").assertExists()
        compose.onNodeWithText("Night Train").assertExists()
    }
}
