package level.game.feature_profile.presentation

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** J38 through the profile graph as LevelNavGraph registers it: the profile page, then its edit page. */
@RunWith(AndroidJUnit4::class)
class ProfileNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun profileGraphShowsTheUsersDetailsAndOpensTheirEditPage() {
        StandInSession().use { standIn -> showTheProfileThenItsEditPage(standIn) }
    }

    /** A new email's code can be sent again once the resend countdown has run out. */
    @Test
    fun resendSendsANewCodeAfterItsCountdown() = StandInSession().use { standIn ->
        standIn.logIn("resend@example.com")
        viewModel(ProfileViewModel::class.java)
        showGraph(Screens.ProfileParent) { profileNavigation(it, navController) }
        awaitUntil("the user's profile") { compose.onAllNodesWithText("resend@example.com").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Edit").performClick()
        compose.onNode(hasSetTextAction() and hasText("resend@example.com")).performTextReplacement("new@example.com")
        compose.onNodeWithText("Verify email").performClick()
        val codes = { standIn.server.log.count { it.startsWith("OTP for new@example.com") } }
        awaitUntil("the first code") { codes() == 1 }
        compose.onNodeWithText("Resend OTP in", substring = true).assertIsNotEnabled()
        // The countdown ticks once a second on the Compose clock, each tick a frame after the last: the clock runs on
        // until Resend shows (30 s of it were not always enough on a loaded machine).
        awaitUntil("the countdown's end") { compose.mainClock.advanceTimeBy(1_000); compose.onAllNodesWithText("Resend OTP").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Resend OTP").assertIsEnabled().performClick()
        awaitUntil("the second code") { codes() == 2 }
    }

    private fun showTheProfileThenItsEditPage(standIn: StandInSession) {
        standIn.logIn("page@example.com")
        viewModel(ProfileViewModel::class.java)
        showGraph(Screens.ProfileParent) { profileNavigation(it, navController) }
        awaitUntil("the user's profile") { compose.onAllNodesWithText("page@example.com").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Edit").performClick()
        compose.onNodeWithText("Edit Profile").assertExists()
        compose.onNodeWithText("page@example.com").assertExists()
        compose.onNodeWithText("Verify email").assertExists()
    }
}
