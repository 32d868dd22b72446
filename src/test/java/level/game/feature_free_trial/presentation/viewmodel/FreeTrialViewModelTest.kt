/*
 * Checks that a free trial starts only when a purchase reaches the view model. The offer is loaded
 * through FreeTrialEvents.LoadData. A buy click is then given one second and must leave the state
 * unpurchased. After that, the test sets a Purchase on the PaymentProcessor found by reflection
 * inside the view model's PurchaseHandler. The callback given with the buy click is the signal
 * that the purchase went through.
 */
package level.game.feature_free_trial.presentation.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.Purchase
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_free_trial.data.PurchaseHandler
import level.game.feature_free_trial.presentation.states.FreeTrialEvents
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.PaymentProcessor.ProductState
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** J44: the trial offer comes from the backend; the store here completes no purchase, so only a purchase the test hands over starts the trial. */
@RunWith(AndroidJUnit4::class)
class FreeTrialViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun trialStartsOnlyWithAPurchase() {
        standIn.logIn("trial@example.com")
        lateinit var viewModel: FreeTrialViewModel
        lateinit var activity: Activity
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity {
            activity = it
            viewModel = ViewModelProvider(it)[FreeTrialViewModel::class.java]
        }
        val state = viewModel.freeTrialState

        viewModel.onEvent(FreeTrialEvents.LoadData)
        awaitMain { state.value.offerId.isNotEmpty() }
        assertEquals("level.game.annual" to "seven-day-trial", state.value.productId to state.value.offerId)
        // Seven days from today, formatted as the full month name and the day without a leading
        // zero.
        assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("MMMM d")), state.value.freeTrialEndData)

        var appActivityCalled = false
        viewModel.onEvent(FreeTrialEvents.OnBuyClicked(activity) { appActivityCalled = true })
        // Nothing is expected to change, so the check runs after one real second has passed.
        val end = System.currentTimeMillis() + 1_000
        awaitMain { System.currentTimeMillis() > end }
        assertEquals(ProductState.PRODUCT_STATE_UNPURCHASED, state.value.currentPaymentState)
        assertFalse(appActivityCalled)

        // The test hands over the purchase the store would.
        val handler = FreeTrialViewModel::class.java.getDeclaredField("purchaseHandler").apply { isAccessible = true }.get(viewModel)
        val processor = PurchaseHandler::class.java.getDeclaredField("paymentProcessor").apply { isAccessible = true }.get(handler) as PaymentProcessor
        // Its JSON marks the purchase as acknowledged, which matches the acknowledged state
        // asserted below.
        processor.newPurchasesDetails.value = Purchase("""{"orderId":"GPA.2","packageName":"level.game","productId":"level.game.annual","purchaseTime":1,"purchaseState":0,"purchaseToken":"trial-1","acknowledged":true}""", "")
        awaitMain { appActivityCalled }
        assertEquals(ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED, state.value.currentPaymentState)
    }
}
