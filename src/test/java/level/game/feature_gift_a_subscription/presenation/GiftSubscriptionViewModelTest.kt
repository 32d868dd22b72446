/*
 * Walks the gift page's view model from prices and templates, through a purchase, to the
 * redemption of its code. The buy click only shows that no purchase completes. The purchase itself
 * is passed to saveGiftData after the StandInSession server accepts its token, and the code comes
 * from purchasedGifts. The same view model then serves a second logged-in user, who redeems the
 * code once with success and once without, with couponRedemptionState reset to Idle in between.
 */
package level.game.feature_gift_a_subscription.presenation

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.Purchase
import level.game.StandInSession
import level.game.acceptPurchase
import level.game.awaitMain
import level.game.feature_gift_a_subscription.presenation.screens.GiftRedeemScreenStates
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.data.PaymentProcessor.ProductState
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J47: the page opens at one gift's price; a gift bought with a chosen card makes a code; the friend redeems it once, a second time is refused. */
@RunWith(AndroidJUnit4::class)
class GiftSubscriptionViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun boughtGiftMakesACodeThatRedeemsOnce() {
        standIn.logIn("giver@example.com")
        lateinit var viewModel: GiftSubscriptionViewModel
        lateinit var activity: Activity
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity {
            activity = it
            viewModel = ViewModelProvider(it)[GiftSubscriptionViewModel::class.java]
        }
        val state = viewModel.screenState
        // The page, as it opens, shows one gift's price, as a tap on 1 does (it showed 0).
        viewModel.onEvent(GiftSubscriptionEvents.LoadProducts)
        // Checked without waiting, so LoadProducts must set the price before it returns.
        assertEquals(900, state.value.currentPairOfPrices.second)

        viewModel.onEvent(GiftSubscriptionEvents.LoadTemplates(activity))
        awaitMain { state.value.giftTemplates.isNotEmpty() }
        // Picks the second template, by its imageUrl.
        viewModel.onEvent(GiftSubscriptionEvents.OnTemplateSelected(state.value.giftTemplates[1].imageUrl))
        viewModel.onEvent(GiftSubscriptionEvents.OnCustomizedMessageChanged("Enjoy!"))
        // The store on this machine completes no purchase: the gift stays unbought.
        viewModel.onEvent(GiftSubscriptionEvents.OnBuyClicked(activity))
        awaitMain { true }
        assertEquals(ProductState.PRODUCT_STATE_UNPURCHASED, state.value.currentPaymentState)

        // The test hands the purchase the store would, paid for at the backend.
        val productId = "level.game.gift_six_months_qty1"
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"level.game","productId":"$productId","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","quantity":1}""", "")
        // acceptPurchase runs before saveGiftData, so the token is already accepted when the gift
        // is saved.
        standIn.server.acceptPurchase("token-1")
        viewModel.saveGiftData(productId, purchase, activity, ProductState.PRODUCT_STATE_PURCHASED)
        awaitMain { state.value.purchasedGifts.isNotEmpty() }
        assertEquals(ProductState.PRODUCT_STATE_PURCHASED, state.value.currentPaymentState)
        // single(): the one purchase made exactly one gift.
        val code = state.value.purchasedGifts.single().couponCode
        viewModel.onEvent(GiftSubscriptionEvents.LoadPurchasedGifts(activity))
        awaitMain { state.value.giftsHistoryList != null }
        val order = state.value.giftsHistoryList!!.purchasedGifts.single()
        // The order records the message entered earlier and the image url gift-thanks.
        assertEquals("Enjoy!" to "gift-thanks", order.customMessage to order.imgUrl)

        // Logging in as a second user keeps the same view model; the redemption below happens
        // under that login.
        standIn.logIn("friend@example.com")
        viewModel.onEvent(GiftSubscriptionEvents.OnCouponCodeChanged(code))
        viewModel.onEvent(GiftSubscriptionEvents.OnCouponCodeRedeemClicked(activity))
        awaitMain { state.value.couponRedemptionState != GiftRedeemScreenStates.Idle }
        assertEquals(GiftRedeemScreenStates.Successful, state.value.couponRedemptionState)
        // Without this reset, the next wait would end at once on the earlier Successful state.
        viewModel.onEvent(GiftSubscriptionEvents.IdleCouponState)
        viewModel.onEvent(GiftSubscriptionEvents.OnCouponCodeRedeemClicked(activity))
        awaitMain { state.value.couponRedemptionState != GiftRedeemScreenStates.Idle }
        // A code that has already been redeemed is refused.
        assertEquals(GiftRedeemScreenStates.UnSuccessful, state.value.couponRedemptionState)
    }
}
