/*
 * Shows WhatsappCommunityContent and HowToUseContent in a two-destination NavHost inside LevelUI
 * on HiltPreviewActivity, using the EventHelper taken from a Hilt-made HomeViewModel. The test
 * moves the compose clock on in steps until DataPreferencesManager records the community messages
 * as seen, then checks the final message. It then navigates to HowToUse and expects its Got it
 * button to return to the community screen. The backend server from BackendViewModelTest runs for
 * the whole test.
 */
package level.game.utils

import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.ui.HomeViewModel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.LevelUI

/** J11: the community page and the how-to page through the bodies LevelNavGraph registers for them. */
@RunWith(AndroidJUnit4::class)
class InformationalScreensTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Test
    fun communityConversationPlaysOnceAndHowToUseGoesBack() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        // viewModel launches the activity, so it must run before onActivity, which relies on that
        // scenario.
        val eventHelper = eventHelperOf(viewModel(HomeViewModel::class.java))
        // A local controller, separate from the base class's navController, is assigned when the
        // content composes.
        lateinit var navController: NavHostController
        onActivity { activity ->
            activity.setContent {
                LevelUI(WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)), activity.levelContext) {
                    navController = rememberNavController()
                    NavHost(navController, startDestination = Screens.WhatsappCommunityScreen) {
                        composable<Screens.WhatsappCommunityScreen> { WhatsappCommunityContent(navController = navController, eventHelper = eventHelper) }
                        composable<Screens.HowToUse> { HowToUseContent(navController = navController) }
                    }
                }
            }
        }
        // The conversation plays out message by message, then counts as seen.
        // The conversation's pauses run on the composition's clock, moved on here a frame at a time.
        awaitUntil("the community messages to be seen", timeoutMs = 60_000) {
            // Each poll moves the composition clock by 100 ms, so the conversation's pauses pass
            // without real waiting. The 60-second bound, however, is measured in wall-clock time.
            compose.mainClock.advanceTimeBy(100)
            app.dataPreferencesManager.areCommunityMessagesSeen
        }
        compose.onNodeWithText("Join us on WhatsApp to take part.").assertExists()

        compose.runOnIdle { navController.navigate(Screens.HowToUse) }
        // Got it is expected to pop the back stack and leave the community screen current.
        compose.onNodeWithText("Got it").performClick()
        compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.WhatsappCommunityScreen>()) }
    }
}
