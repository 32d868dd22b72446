/*
 * Calls PostActivityViewModel directly, with no screen. The view model comes from
 * HiltPreviewActivity, each call's result is awaited on postActivityState or userData, and the
 * server side is checked through StandInSession. The first test takes one user through
 * affirmation, feedback, commitment, prompt limits and widget pinning in that order, because later
 * steps depend on the state that earlier ones leave.
 */
package level.game.feature_post_activity.presentation

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.level_core.data.StreakWidgetReceiver
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J34 and J35: the post-activity flow and the scratch card's reward, as their view model runs them against the stand-in. */
@RunWith(AndroidJUnit4::class)
class PostActivityViewModelTest {
    private val standIn = StandInSession()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = standIn.close()

    /**
     * onActivity runs its block before returning, so vm is already set when it is returned.
     */
    private fun viewModel(): PostActivityViewModel {
        lateinit var vm: PostActivityViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { vm = ViewModelProvider(it)[PostActivityViewModel::class.java] }
        return vm
    }

    @Test
    fun afterAnActivityFeedbackIsSentACommitmentSavedAndPromptsFollowTheirConditions() {
        standIn.logIn("after@example.com")
        listOf(1, 2, 3).forEach { standIn.call("v1/activityCompleted", mapOf("activity_id" to it)) }
        val vm = viewModel()
        vm.getAffirmationData(2, context)
        awaitMain { vm.postActivityState.value.affirmation.isNotEmpty() }
        val state = vm.postActivityState.value
        // Three completions give a count of 3, while the streak stays at 1.
        assertEquals(3 to 1, state.completedCount to state.userStreak)
        assertTrue(state.canAskForWidgetPermission && state.canAskForReferralPermission)

        vm.getFeedbackOptions()
        awaitMain { vm.postActivityState.value.feedBackOptions != null }
        assertEquals(listOf("Low", "Great"), vm.postActivityState.value.feedBackOptions!!.feedback.map { it.name })
        vm.sendFeedback("1", "Great", listOf("Felt calmer"), "Lovely")
        awaitMain { vm.postActivityState.value.feedbackSent }

        var started = false
        vm.onStreakCommitmentSelected("7 days")
        vm.startStreakCommitment { started = true }
        // started shows only that the callback ran; hasCommitment confirms that the state was
        // updated as well.
        awaitMain { started && vm.postActivityState.value.hasCommitment }
        assertEquals(7, vm.postActivityState.value.commitmentTotalDays)
        // The first commitment day shows as completed because activities were finished before the
        // commitment started.
        assertEquals(true, vm.postActivityState.value.commitmentDaysData.first().activityCompleted)

        // A prompt declined twice is not offered again.
        repeat(2) { vm.onReferralPermissionDenied() }
        // Read again after the two denials: the referral flag must turn false, while the widget
        // prompt, never declined, stays on.
        vm.getAffirmationData(2, context)
        awaitMain { !vm.postActivityState.value.canAskForReferralPermission && vm.postActivityState.value.canAskForWidgetPermission }

        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true)
        // With pinning supported, requestPinWidget returns true and adds one widget for
        // StreakWidgetReceiver.
        assertTrue(vm.requestPinWidget(context, "small", ""))
        assertEquals(1, AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, StreakWidgetReceiver::class.java)).size)
    }

    @Test
    fun scratchCardCoinsAreRecordedByTheBackendAndShown() {
        standIn.logIn("scratch@example.com")
        val vm = viewModel()
        vm.saveXpReward(false, 25, "")
        // Both the earned amount and the refreshed user coins must show 25 before the server's own
        // record is checked.
        awaitMain { vm.postActivityState.value.coinsEarned == 25 && vm.userData.value.coins == "25" }
        assertEquals("25", standIn.call("v1/profile/data")["user_data"].asJsonObject["coins"].asString)
    }
}
