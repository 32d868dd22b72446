package level.game.feature_payments.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.launchIn
import level.game.StandInSession
import level.game.awaitMain
import level.game.makePaid
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J43: the payment page's variant, FAQ, testimonials and premium member count, through the view model Hilt makes. */
@RunWith(AndroidJUnit4::class)
class PaymentsViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun paymentPageLoadsFromTheBackend() {
        // A paid member is created first so that the premium purchase count has something to
        // count.
        val member = standIn.logIn("member@example.com")
        standIn.server.makePaid(member.uuid!!)
        // The buyer logs in last, so the view model acts for the buyer, not the paid member.
        standIn.logIn("buyer@example.com")
        lateinit var viewModel: PaymentsViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[PaymentsViewModel::class.java] }
        val state = viewModel.paymentPageState
        // Gives the state flow a collector in the view model's own scope, while the test itself
        // only polls value.
        state.launchIn(viewModel.viewModelScope)

        viewModel.onEvent(PaymentPageEvents.LoadFAQs)
        viewModel.onEvent(PaymentPageEvents.LoadTestimonials)
        viewModel.onEvent(PaymentPageEvents.LoadUiData)
        // All four parts load independently, so the wait needs every one of them before anything
        // is asserted.
        awaitMain { state.value.faqs != null && state.value.testimonials.isNotEmpty() && state.value.dynamicUiList != null && state.value.totalPremiumPurchases > 0 }
        assertEquals("Can I cancel anytime?", state.value.faqs!!.data.first().question)
        assertEquals(listOf("Asha", "Ravi"), state.value.testimonials.map { it.name })
        assertEquals("level.game.annual", state.value.dynamicUiList!!.productCardTitles.getValue("yearly").productId)
        // Only the one member made paid above is counted.
        assertEquals(1, state.value.totalPremiumPurchases)
        // The upsell page holds the same FAQs as the payment page.
        assertEquals(state.value.faqs, viewModel.upsellPageState.value.faqs)
    }
}
