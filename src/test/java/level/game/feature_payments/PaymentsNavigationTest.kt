package level.game.feature_payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import level.game.StandInSession
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_payments.presentation.PaymentsViewModel

/** J43 through the payment graph as LevelNavGraph registers it: a logged-in user's page shows the stand-in's variant and asks for its testimonials, and a failed purchase's screen leads back to it. */
@RunWith(AndroidJUnit4::class)
class PaymentsNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun paymentPageShowsItsDataAndTheFailureScreenLeadsBack() {
        StandInSession().use { standIn ->
            standIn.logIn("buyer@example.com")
            viewModel(PaymentsViewModel::class.java)
            showGraph(Screens.PaymentParent(imFrom = "Test")) { paymentsNavigation(eventHelper = it, navController = navController) }
            // The page leaves its loader once the variant is in; its own effect then asks for the testimonials.
            awaitUntil("the payment page's variant") { compose.onAllNodesWithText("Every series unlocked").fetchSemanticsNodes().isNotEmpty() }
            awaitUntil("the page's testimonials load") { synchronized(standIn.server.log) { standIn.server.log.any { "v1/getTestimonials" in it } } }

            compose.runOnIdle { navController.navigate(Screens.PaymentFailureScreen) }
            compose.onNodeWithText("Payment failed").assertExists()
            compose.onNodeWithText("Try again").performClick()
            compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.PaymentsScreen>()) }
        }
    }
}
