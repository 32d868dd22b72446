/*
 * Drives one IapViewModel through a whole IAP journey as a single ordered test: the starter kits
 * and an IAP's page load, a Buy the store here does not complete, a purchase the test hands in,
 * then the purchased details, a review and a badge. Each step feeds events or setter calls into
 * the view model, then polls its state with awaitMain before asserting, so each step relies on the
 * state the earlier ones left. The one StandInSession covers the whole test: logIn happens before
 * the activity starts, acceptPurchase is made on its server before the purchase is emitted, and
 * tearDown closes it.
 */
package level.game.feature_iap.presentation

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import level.game.StandInSession
import level.game.acceptPurchase
import level.game.awaitMain
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.PaymentProcessor.ProductState
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** J45: starter kits, an IAP's page, its purchase (unpaid here; the test hands a paid one), the purchase's details, review and badge. */
@RunWith(AndroidJUnit4::class)
class IapViewModelTest {
    /**
     * One session for the whole test: acceptPurchase is made on its server and the review call is
     * looked for in that server's log.
     */
    private val standIn = StandInSession()

    /**
     * Runs after the test whether its assertions passed or failed, so the session is always
     * closed.
     */
    @After
    fun tearDown() = standIn.close()

    @Test
    fun starterKitsDetailsPurchaseReviewAndBadge() {
        // Logged in before the activity and view model exist, so the session is in place from
        // their first call.
        standIn.logIn("buyer@example.com")
        lateinit var viewModel: IapViewModel
        lateinit var activity: Activity
        // The activity is captured as well as the view model because OnBuyClicked needs a real
        // Activity; the view model is scoped to that activity.
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity {
            activity = it
            viewModel = ViewModelProvider(it)[IapViewModel::class.java]
        }
        // Kept as state holders, not snapshots, so each later .value read sees the newest state.
        val page = viewModel.iapDescriptionScreenState
        val purchased = viewModel.purchasesIapScreenState

        viewModel.onEvent(IapSectionEvents.LoadStarterScreenData(LevelUserType.FREE))
        viewModel.onEvent(IapSectionEvents.LoadIapData("1"))
        // Both loads finish asynchronously; the wait needs the starter map filled and the page
        // response present before either is asserted.
        awaitMain { viewModel.starterScreenState.value.iapsList.isNotEmpty() && page.value.iapDataResponse != null }
        assertEquals(listOf("Starter kits", "Sleep"), viewModel.starterScreenState.value.iapsList.keys.toList())
        // Title and activity count are paired so one assertion reports both on a mismatch.
        assertEquals("Calm in 7 days" to 3, page.value.iapDataResponse!!.iapData.title to page.value.totalActivities)
        assertEquals("level.game.courses", page.value.productId)

        // The store on this machine completes no purchase: the IAP stays unbought, and the backend has no purchase of it.
        viewModel.onEvent(IapSectionEvents.OnBuyClicked(activity, page.value.productId))
        // The purchased data is requested by hand; waiting for isLoading to clear shows the
        // request finished, and purchasedIapData stays null because the backend holds no purchase
        // yet.
        viewModel.showNetworkLoader(true)
        viewModel.setPurchasedIapData("1")
        awaitMain { !purchased.value.isLoading }
        assertEquals(ProductState.PRODUCT_STATE_UNPURCHASED, page.value.purchaseState)
        assertNull(purchased.value.purchasedIapData)

        // The test hands the purchase the store would, paid for at the backend.
        standIn.server.acceptPurchase("iap-token-1")
        // The JSON is what the store would return; its productId matches the page's productId and
        // its purchaseToken is the one just accepted at the backend.
        val purchase = Purchase("""{"orderId":"GPA.2","packageName":"level.game","productId":"level.game.courses","purchaseTime":1,"purchaseState":0,"purchaseToken":"iap-token-1","quantity":1}""", "")
        // Emitted straight into PurchaseCollector instead of through the store; runBlocking waits
        // for emit to return, so purchaseState is asserted right after without polling.
        runBlocking { PurchaseCollector(viewModel, ProductState.PRODUCT_STATE_PURCHASED).emit(purchase) }
        assertEquals(ProductState.PRODUCT_STATE_PURCHASED, page.value.purchaseState)
        // Requested again now that the backend holds the purchase, so this time purchasedIapData
        // arrives with its plan of days.
        viewModel.setPurchasedIapData("1")
        awaitMain { purchased.value.purchasedIapData != null }
        assertEquals(listOf("Day 1", "Day 2"), purchased.value.iapActivities.map { it.plan })

        // Rating and text are set before SaveIapReview sends them; the badge request goes out
        // alongside, and the wait below covers both the badge and the review call.
        viewModel.onEvent(IapSectionEvents.OnStarClicked(4))
        viewModel.onEvent(IapSectionEvents.OnReviewChanged("Calmer already"))
        viewModel.onEvent(IapSectionEvents.SaveIapReview)
        viewModel.onEvent(IapSectionEvents.GetIapBadge("1"))
        awaitMain { viewModel.iapBadgeState.value.badgeTitle.isNotEmpty() && standIn.server.log.any { "v1/add/reviews" in it } }
        assertEquals("Calm starter", viewModel.iapBadgeState.value.badgeTitle)
        // The page is reloaded so its reviews come back from the backend, showing the saved 4-star
        // review is now returned there.
        viewModel.setIapDescriptionData("1")
        awaitMain { page.value.reviews.isNotEmpty() }
        assertEquals(4 to "Calmer already", page.value.reviews.single().let { it.rating to it.review })
    }
}
