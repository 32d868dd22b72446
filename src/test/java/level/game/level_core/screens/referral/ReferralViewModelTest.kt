/*
 * Uses two backend users. The friend logs in second and applies the referrer's code through
 * ReferralViewModel, then is made paid on the server. Logged back in as the referrer, the same
 * view model reads the referral stats, checks a UPI id and claims the reward, which then appears
 * in the payment history.
 */
package level.game.level_core.screens.referral

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.makePaid
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J49: a friend joins with the user's code and subscribes; the reward is paid to a checked UPI id. */
@RunWith(AndroidJUnit4::class)
class ReferralViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun friendsSubscriptionEarnsARewardPaidToACheckedUpiId() {
        val referrer = standIn.logIn("referrer@example.com")
        val friend = standIn.logIn("friend@example.com")
        lateinit var viewModel: ReferralViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[ReferralViewModel::class.java] }
        val state = viewModel.referralScreenState

        var answer: String? = null
        // The answer arrives through the callback, so the test waits until it is set.
        viewModel.onReferredByAdded(referrer.referal_code!!) { answer = it }
        awaitMain { answer != null }
        assertEquals("Referral code applied", answer)
        standIn.server.makePaid(friend.uuid!!)

        standIn.logIn("referrer@example.com")
        viewModel.getReferralStats()
        awaitMain { state.value.referralStats != null }
        assertEquals(listOf(friend.name), state.value.referralStats!!.premiumUsers.map { it.name })
        assertEquals(100, state.value.referralStats!!.totalReward)

        // A UPI id without its handle is refused with its message and not saved; a right one is saved.
        var verified: Boolean? = null
        viewModel.onUpiIdChanged("referrer")
        viewModel.onVerifyUPIClicked { verified = it }
        // Checked right after the call with no wait, so an id with no "@" part is refused at once.
        assertEquals(false, verified)
        assertEquals("Please enter a valid UPI ID", state.value.message)
        verified = null
        viewModel.onUpiIdChanged("referrer@okbank")
        viewModel.onVerifyUPIClicked { verified = it }
        awaitMain { verified != null }
        assertEquals(true, verified)

        viewModel.claimReward("upi")
        // After the claim, rewardEarned reaches 100 and nothing is left to claim.
        awaitMain { state.value.paymentHistory.isNotEmpty() && state.value.referralStats!!.rewardEarned == 100 }
        assertEquals("Rs 100 by upi", state.value.paymentHistory.single().name)
        assertEquals(false, state.value.referralStats!!.hasClaimableRewards)
    }
}
