/*
 * Gives a user 50 coins on the backend and loads the XP shop offers. It redeems the first offer
 * and checks the balance and coupon history, then tries the second offer and expects a "Not enough
 * coins" toast with no coins taken. Each purchase is a click event that selects the coupon,
 * followed by a redeem event.
 */
package level.game.feature_xp_shop.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.content.Context
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** J36: coins the user has buy a coupon; a coupon dearer than the coins left is refused with the message shown. */
@RunWith(AndroidJUnit4::class)
class XPShopViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun coinsBuyACouponAndTooFewAreRefused() {
        standIn.logIn("shopper@example.com")
        standIn.call("v1/common/claim/reward", mapOf("coins" to 50))
        standIn.logIn("shopper@example.com")
        val context = ApplicationProvider.getApplicationContext<Context>()
        lateinit var vm: XPShopViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { vm = ViewModelProvider(it)[XPShopViewModel::class.java] }

        vm.onEvent(XPShopEvents.LoadOffers(context))
        awaitMain { vm.xpShopState.value.offerList.isNotEmpty() }
        assertEquals("50", vm.xpShopState.value.userCoins)
        // The first two offers in list order. The balance falls from 50 to 10 after the first, and
        // the second is refused with 10 left.
        val (tea, shoes) = vm.xpShopState.value.offerList
        vm.onEvent(XPShopEvents.OnCouponClicked(tea))
        vm.onEvent(XPShopEvents.RedeemCoupon(context))
        awaitMain { vm.xpShopState.value.codeRedeemed }
        assertEquals("10", vm.xpShopState.value.userCoins)
        vm.onEvent(XPShopEvents.LoadCouponHistory)
        awaitMain { vm.xpShopState.value.couponHistoryList.isNotEmpty() }
        // The code shown after redeeming must be the one code in the history.
        assertEquals(vm.xpShopState.value.couponCode, vm.xpShopState.value.couponHistoryList.single().couponCode)

        vm.onEvent(XPShopEvents.OnCouponClicked(shoes))
        vm.onEvent(XPShopEvents.RedeemCoupon(context))
        awaitMain { ShadowToast.getTextOfLatestToast()?.startsWith("Not enough coins") == true }
        assertEquals(false, vm.xpShopState.value.codeRedeemed)
        // Read from the server, not from the view model, to show the refused redeem took no coins.
        assertEquals("10", standIn.call("v1/profile/data")["user_data"].asJsonObject["coins"].asString)
    }
}
