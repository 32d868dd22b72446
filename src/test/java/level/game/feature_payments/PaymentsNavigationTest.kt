package level.game.feature_payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import level.game.level_core.constants.Screens
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_payments.presentation.PaymentsViewModel

/** J43 through the payment graph as LevelNavGraph registers it: the page asks the stand-in for its data, and a failed purchase's screen leads back to it. */
@RunWith(AndroidJUnit4::class)
class PaymentsNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun paymentPageAsksForItsDataAndTheFailureScreenLeadsBack() {
        viewModel(PaymentsViewModel::class.java)
        showGraph(Screens.PaymentParent(imFrom = "Test")) { paymentsNavigation(eventHelper = it, navController = navController) }
        compose.waitForIdle()
        // The page's effect asks for the page's variant and FAQ.
        awaitUntil("the payment page's loads") {
            synchronized(server.log) { server.log.joinToString("\n") }.let { "v1/get/payment/variant" in it && "v1/payments/faq" in it }
        }

        compose.runOnIdle { navController.navigate(Screens.PaymentFailureScreen) }
        compose.onNodeWithText("Payment failed").assertExists()
        compose.onNodeWithText("Try again").performClick()
        compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.PaymentsScreen>()) }
    }
}
