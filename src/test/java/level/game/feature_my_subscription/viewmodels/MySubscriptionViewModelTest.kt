/*
 * Checks MySubscriptionViewModel's cancel flow against a StandInSession whose user has been made
 * paid. The test takes the view model from a HiltPreviewActivity, then loads stats, saves a cancel
 * reason and claims seven free days. It waits on each step's callback or state with awaitMain
 * before checking the server log or the current user.
 */
package level.game.feature_my_subscription.viewmodels

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.makePaid
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J50: the cancel flow shows the user's stats, keeps the reason, and keeping the subscription adds seven days. */
@RunWith(AndroidJUnit4::class)
class MySubscriptionViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun statsReasonAndSevenMoreDays() {
        val user = standIn.logIn("subscriber@example.com")
        // A fixed end date of 2099-01-01 gives the extension a known base: adding seven days must
        // give 2099-01-08.
        standIn.server.makePaid(user.uuid!!, "2099-01-01")
        lateinit var viewModel: MySubscriptionViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[MySubscriptionViewModel::class.java] }

        viewModel.loadUserStats()
        // Both conditions are needed, because stats may be set while loading is still flagged.
        awaitMain { viewModel.userStatsUiState.value.userStats != null && !viewModel.userStatsUiState.value.isLoading }
        assertEquals("subscriber@example.com", viewModel.userStatsUiState.value.userStats!!.userData!!.email)

        viewModel.onReasonSelected("Too expensive")
        viewModel.onFeedbackChanged("Maybe later")
        var saved = false
        viewModel.saveUserCancelledReason { saved = true }
        awaitMain { saved }
        // The chosen reason and the feedback are logged together, separated by " / ".
        assertTrue(standIn.server.log.any { it == "cancel reason ${user.uuid}: Too expensive / Maybe later" })

        var kept = false
        viewModel.getSevenDaysPremium { kept = true }
        // This wait is the only check for the extension. It needs the callback and a premium_till
        // moved from 2099-01-01 to 2099-01-08.
        awaitMain { kept && viewModel.currentUser.value.premium_till == "2099-01-08" }
    }
}
