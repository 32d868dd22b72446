package level.game.feature_payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.facebook.internal.FacebookInitProvider
import level.game.StandInSession
import level.game.acceptPurchase
import level.game.installPlayStoreBilling
import level.game.storeTakingPurchases
import level.game.level_core.constants.Screens
import level.game.level_core.data.PaymentProcessor
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.feature_free_trial.presentation.freeTrialNavigation
import level.game.feature_free_trial.presentation.viewmodel.FreeTrialViewModel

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
            // The variant's three benefits are all listed, the first two included.
            compose.onNodeWithText("All series").assertExists()
            awaitUntil("the page's testimonials load") { synchronized(standIn.server.log) { standIn.server.log.any { "v1/getTestimonials" in it } } }

            // The annual plan's intro offer in the store's list, ₹1,194.00 a year (₹2,388.00 without it), a month's share.
            awaitUntil("the store's annual plan") { compose.onAllNodesWithText("₹ 199 99/ Month").fetchSemanticsNodes().isNotEmpty() }

            // The page's one-time products are fetched by their ids too.
            val page = compose.runOnIdle { pageModel() }
            awaitUntil("the store's one-time products") { page.paymentPageState.value.inAppProductDetails.keys == setOf("level.game.monthly_onetime", "level.game.premium") }

            compose.onNodeWithText("Continue").performClick()
            awaitUntil("the failure screen") { compose.onAllNodesWithText("Payment failed").fetchSemanticsNodes().isNotEmpty() }
            compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.PaymentFailureScreen>()) }
            compose.onNodeWithText("Try again").performClick()
            compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.PaymentsScreen>()) }
        }
    }

    @Test
    fun aPurchaseTheStoreReportsPendingShowsThePendingScreen() {
        StandInSession().use { standIn ->
            val (processor, purchase) = buyWithAStoreTakingTheRequest(standIn, purchaseState = 4)
            processor.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
            awaitUntil("the pending screen") { compose.onAllNodesWithText("Payment pending").fetchSemanticsNodes().isNotEmpty() }
            compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.PaymentPendingScreen>()) }
        }
    }

    @Test
    fun aPaidPurchaseIsSavedWithTheBackendAndShowsTheSuccessScreen() {
        StandInSession().use { standIn ->
            val (processor, purchase) = buyWithAStoreTakingTheRequest(standIn, purchaseState = 1)
            // Paid and acknowledged, as the processor emits it: the backend verifies it, and app activity brings the premium user.
            standIn.server.acceptPurchase(purchase.purchaseToken)
            processor.newPurchasesDetails.value = purchase
            awaitUntil("the success screen") { compose.onAllNodesWithText("Payment successful").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(synchronized(standIn.server.log) { standIn.server.log.any { "payments/google/verify" in it } })
        }
    }

    @Test
    fun aTrialPurchaseTheStoreReportsPendingShowsTheTrialPendingScreen() {
        StandInSession().use { standIn ->
            installPlayStoreBilling(storeTakingPurchases())
            standIn.logIn("trial@example.com")
            val processor = viewModel(PaymentsViewModel::class.java).paymentProcessor
            showGraph(Screens.FreeTrialParent) { freeTrialNavigation(navController, it) {} }
            awaitUntil("the trial page") { compose.onAllNodesWithText("Start my free trial").fetchSemanticsNodes().isNotEmpty() }
            awaitUntil("the trial's offer") { trialModel().freeTrialState.value.offerId.isNotEmpty() }
            compose.onNodeWithText("Start my free trial").performClick()
            processor.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                listOf(Purchase("""{"orderId":"GPA.6","packageName":"level.game","productId":"level.game.annual","purchaseTime":1,"purchaseState":4,"purchaseToken":"trial-token-1","quantity":1,"acknowledged":false}""", ""))
            )
            awaitUntil("the trial's pending screen") { compose.onAllNodesWithText("Free trial pending").fetchSemanticsNodes().isNotEmpty() }
            compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.FreeTrialPendingScreen>()) }
        }
    }

    /** Opens the page with a store that takes the buy request, buys its selected plan, and gives the purchase a test hands over. */
    private fun buyWithAStoreTakingTheRequest(standIn: StandInSession, purchaseState: Int): Pair<PaymentProcessor, Purchase> {
        installPlayStoreBilling(storeTakingPurchases())
        // A device starts the manifest's FacebookInitProvider with the app's process (the success page logs to it); Robolectric starts no provider.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "level.game.FacebookInitProvider")
        standIn.logIn("buyer@example.com")
        val processor = viewModel(PaymentsViewModel::class.java).paymentProcessor
        showGraph(Screens.PaymentParent(imFrom = "Test")) { paymentsNavigation(eventHelper = it, navController = navController) }
        awaitUntil("the store's annual plan") { compose.onAllNodesWithText("₹ 199 99/ Month").fetchSemanticsNodes().isNotEmpty() }
        val productId = compose.runOnIdle { pageModel().paymentPageState.value.selectedProductId }
        compose.onNodeWithText("Continue").performClick()
        return processor to Purchase("""{"orderId":"GPA.5","packageName":"level.game","productId":"$productId","purchaseTime":1,"purchaseState":$purchaseState,"purchaseToken":"sub-token-1","quantity":1,"acknowledged":true}""", "")
    }

    private fun trialModel() = ViewModelProvider(navController.getBackStackEntry<Screens.FreeTrialParent>())[FreeTrialViewModel::class.java]

    private fun pageModel() = ViewModelProvider(navController.getBackStackEntry<Screens.PaymentParent>())[PaymentsViewModel::class.java]
}
