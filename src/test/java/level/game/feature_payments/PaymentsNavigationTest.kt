package level.game.feature_payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import level.game.StandInSession
import level.game.installPlayStoreBilling
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_payments.presentation.PaymentsViewModel

/**
 * J43 through the payment graph as LevelNavGraph registers it: a logged-in user's page shows the stand-in's variant,
 * asks for its testimonials and shows the store's plans; the store takes no payment, so buying ends on the failure screen,
 * whose "Try again" leads back to the page.
 */
@RunWith(AndroidJUnit4::class)
class PaymentsNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun paymentPageShowsTheStorePlansAndAnUnpaidPurchaseEndsOnTheFailureScreen() {
        StandInSession().use { standIn ->
            installPlayStoreBilling()
            standIn.logIn("buyer@example.com")
            viewModel(PaymentsViewModel::class.java)
            showGraph(Screens.PaymentParent(imFrom = "Test")) { paymentsNavigation(eventHelper = it, navController = navController) }
            // The page leaves its loader once the variant is in; its own effect then asks for the testimonials.
            awaitUntil("the payment page's variant") { compose.onAllNodesWithText("Every series unlocked").fetchSemanticsNodes().isNotEmpty() }
            awaitUntil("the page's testimonials load") { synchronized(standIn.server.log) { standIn.server.log.any { "v1/getTestimonials" in it } } }

            // The annual plan's intro offer in the store's list, ₹1,194.00 a year (₹2,388.00 without it), a month's share.
            awaitUntil("the store's annual plan") { compose.onAllNodesWithText("₹ 199 99/ Month").fetchSemanticsNodes().isNotEmpty() }

            compose.onNodeWithText("Continue").performClick()
            awaitUntil("the failure screen") { compose.onAllNodesWithText("Payment failed").fetchSemanticsNodes().isNotEmpty() }
            compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.PaymentFailureScreen>()) }
            compose.onNodeWithText("Try again").performClick()
            compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.PaymentsScreen>()) }
        }
    }
}
