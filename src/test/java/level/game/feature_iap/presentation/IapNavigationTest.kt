package level.game.feature_iap.presentation

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.installPlayStoreBilling
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * J45 through the IAP graph as LevelNavGraph registers it: Buy asks the store for the IAP's product, which takes no
 * payment, so the purchase ends on the failed screen.
 */
@RunWith(AndroidJUnit4::class)
class IapNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** A signed-in buyer, with the store, on the IAP graph as the app registers it. */
    private fun showIapGraph(standIn: StandInSession) {
        installPlayStoreBilling()
        standIn.logIn("buyer@example.com")
        viewModel(IapViewModel::class.java)
        showGraph(Screens.Iap) { eventHelper ->
            composable<Screens.Iap> { Text("Courses") }
            iapNavigation(navController, eventHelper)
        }
    }

    @Test
    fun buyAsksTheStoreWhoseDeclineEndsOnTheFailedScreen() {
        StandInSession().use { standIn ->
            showIapGraph(standIn)
            compose.runOnIdle { navController.navigate(Screens.IapDetails("1")) }
            awaitUntil("the IAP's store price") { compose.onAllNodesWithText("Buy ₹999").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Buy ₹999").performClick()
            awaitUntil("the failed purchase") { compose.onAllNodesWithText("Payment failed").fetchSemanticsNodes().isNotEmpty() }
            compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.IapPurchaseFailedScreen>()) }

        }
    }

    @Test
    fun theReviewsSubmitAndSkipReturnPastTheScreenThatOpenedIt() {
        StandInSession().use { standIn ->
            showIapGraph(standIn)
            // As the purchased IAP's page opens its review; each button leaves the review and that page.
            for (button in listOf("Skip", "Submit")) {
                compose.runOnIdle { navController.navigate(Screens.IapDetails("1")); navController.navigate(Screens.IapReviewScreen("1")) }
                // Submit takes a rating first.
                if (button == "Submit") compose.onAllNodesWithText("☆").onFirst().performClick()
                compose.onNodeWithText(button).performClick()
                compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.Iap>()) }
            }
        }
    }
}
