/*
 * Drives HomeViewModel as Hilt builds it inside HiltPreviewActivity, with a StandInSession that
 * holds a logged-in user and the server the app calls. Each test first logs in and records
 * server-side facts, then creates the view model and calls its actions. It then polls
 * homeScreenState with awaitMain until the asynchronous work lands. Results are checked both in
 * view model state and by calling the session's endpoints directly, such as v1/profile/data. The
 * referrer test also registers a Play Store package and a binder with Robolectric, so the install
 * referrer client has a service to bind.
 */
package level.game.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_post_activity.presentation.PostActivityViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The activity-level sheets on Today that HomeViewModel drives. */
@RunWith(AndroidJUnit4::class)
class HomeViewModelTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own session, and
     * tearDown closes it.
     */
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    private lateinit var scenario: ActivityScenario<HiltPreviewActivity>

    private fun homeViewModel(): HomeViewModel {
        lateinit var viewModel: HomeViewModel
        // The scenario is kept so later steps can get other view models from the same activity, as
        // the quest test does for PostActivityViewModel.
        scenario = ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[HomeViewModel::class.java] }
        return viewModel
    }

    /**
     * Takes the newest server log line for this contact and cuts the code out of it. For example,
     * "OTP for X: 123456 sent" gives "123456": the text after the first ": " up to the next space.
     */
    private fun codeFor(contact: String) = standIn.server.log.last { it.startsWith("OTP for $contact") }.substringAfter(": ").substringBefore(" ")

    /** J09: today's tasks follow what the user did, and the claim's XP is recorded at the stand-in. */
    @Test
    fun dailyQuestShowsTodaysTasksAndTheClaimIsRecorded() {
        standIn.logIn("quest@example.com")
        // The completion is recorded before the view model exists, so the first task list already
        // reflects it.
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 1))
        val viewModel = homeViewModel()
        val state = viewModel.homeScreenState

        viewModel.getTodaysTask()
        awaitMain { state.value.todaysTaskList != null }
        // Two tasks are expected, and activity 1 completes only the first.
        assertEquals(listOf(true, false), state.value.todaysTaskList!!.tasks.map { it.completed })
        assertFalse(state.value.todaysTaskList!!.allCompleted)

        standIn.call("v1/activityCompleted", mapOf("activity_id" to 9))
        // This sets isTaskSheetVisible, which is asserted once the refetch shows every task done.
        viewModel.toggleTaskSheetVisibility()
        viewModel.getTodaysTask()
        awaitMain { state.value.todaysTaskList!!.allCompleted }
        assertTrue(state.value.isTaskSheetVisible)

        // The XP reward screen the claim opens saves the coins as today's reward.
        lateinit var reward: PostActivityViewModel
        scenario.onActivity { reward = ViewModelProvider(it)[PostActivityViewModel::class.java] }
        // Saves 7 coins. The test waits for coinsEarned, then refetches the tasks so isClaimed
        // reflects the claim.
        reward.saveXpReward(true, 7, "")
        awaitMain { reward.postActivityState.value.coinsEarned == 7 }
        viewModel.getTodaysTask()
        awaitMain { state.value.todaysTaskList!!.isClaimed }
        // Reading the coins from the server's profile shows the claim was written on the server,
        // not only held in local state.
        assertEquals("7", standIn.call("v1/profile/data")["user_data"].asJsonObject["coins"].asString)
    }

    /** J04: a new email gets a code; a wrong code is refused, a resend after the countdown gives a new one that verifies it. */
    @Test
    fun verificationSheetVerifiesANewEmail() {
        standIn.logIn("verify@example.com")
        val viewModel = homeViewModel()
        val state = viewModel.homeScreenState
        val messages = mutableListOf<String>()

        viewModel.updateVerificationDetail("second@example.com")
        viewModel.verifyEmailOrPhone { messages += it }
        // Step 2 means a code was sent and the countdown started.
        awaitMain { state.value.verificationStep == 2 }
        assertTrue(state.value.startCountDown)

        // The timer is stopped first, so the resend happens as it would after the countdown ends.
        viewModel.OnTimerStop()
        viewModel.OnResendOTPClicked(0) { messages += it }
        awaitMain { messages.size == 2 }
        // Read after the resend, so this is the newest code.
        val code = codeFor("second@example.com")
        // Picks a six-digit code that differs from the real one.
        viewModel.updateVerificationDetail(if (code == "000000") "111111" else "000000")
        viewModel.verifyCode { messages += it }
        awaitMain { messages.size == 3 }
        // A wrong code adds one message and leaves the sheet at step 2.
        assertEquals(2, state.value.verificationStep)

        viewModel.updateVerificationDetail(code)
        viewModel.verifyCode { messages += it }
        // Step 1 follows a correct code, and the server's profile must then hold the new email.
        awaitMain { state.value.verificationStep == 1 }
        assertEquals("second@example.com", standIn.call("v1/profile/data")["user_data"].asJsonObject["email"].asString)
    }

    /** The Play Store's install referrer service as a device has it: it answers the referrer the store kept for this install. */
    private class PlayStoreReferrer(private val referrer: String) : Binder(), IGetInstallReferrerService {
        override fun asBinder() = this
        /**
         * Returning itself makes the client use this object directly instead of a proxy.
         */
        override fun queryLocalInterface(descriptor: String) = this
        /**
         * Answers with a Bundle whose install_referrer holds the string given to the constructor.
         */
        override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
    }

    /** J55: at launch the install's referrer is read once from the Play Store, and its utm source and content are kept. */
    @Test
    fun launchKeepsTheInstallReferrersUtmParameters() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store.packageName
            versionCode = 80837300 // the oldest Play Store the referrer client accepts
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        val bind = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(store)
        // Resolving the bind intent to the store's service is how the referrer client finds
        // something to bind.
        shadowOf(app.packageManager).addResolveInfoForIntent(bind, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = store.packageName; name = store.className }
        })
        // Binding that intent hands back this binder, holding a referrer with both utm parameters.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, PlayStoreReferrer("utm_source=meta&utm_content=breathe_ad"))
        standIn.logIn("referred@example.com")

        val viewModel = homeViewModel()
        // Waits for the flag, then expects the query string to have been split into meta and
        // breathe_ad.
        awaitMain { viewModel.homeScreenState.value.deferredReferrer }
        assertEquals("meta", viewModel.dataPreferencesManager.utmSource)
        assertEquals("breathe_ad", viewModel.dataPreferencesManager.utmContent)
    }
}
