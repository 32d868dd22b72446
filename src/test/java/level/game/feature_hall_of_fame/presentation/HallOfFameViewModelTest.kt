/*
 * Logs in one user who completes an activity and a second user who does not. As the second user,
 * it then loads the hall of fame, opens the first user's profile, appreciates it and takes the
 * appreciation back. Each HallOfFameEvents value goes through onEvents and is followed by
 * awaitMain on the view model's state. The final count is read straight from the server with
 * standIn.call.
 */
package level.game.feature_hall_of_fame.presentation

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J37: the hall of fame lists users by streak; an appreciation of a profile is kept and can be taken back. */
@RunWith(AndroidJUnit4::class)
class HallOfFameViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun profilesAreListedAndAnAppreciationIsKeptThenTakenBack() {
        val star = standIn.logIn("star@example.com")
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 1))
        standIn.logIn("fan@example.com")
        val context = ApplicationProvider.getApplicationContext<Context>()
        lateinit var vm: HallOfFameViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { vm = ViewModelProvider(it)[HallOfFameViewModel::class.java] }

        vm.onEvents(HallOfFameEvents.LoadData(context))
        awaitMain { vm.state.value.data.isNotEmpty() }
        // The list under key 1 to 6 holds only the first user.
        assertEquals(listOf(star.uuid), vm.state.value.data.getValue(1 to 6).map { it.uuid })

        vm.onEvents(HallOfFameEvents.LoadProfileData(star.uuid!!, context))
        awaitMain { vm.state.value.userDetails != null && !vm.state.value.isLoading }
        // One activity, the one completed above.
        assertEquals(1, vm.state.value.userDetails!!.totalActivities)
        vm.onEvents(HallOfFameEvents.AppreciateUser(star.uuid!!, context))
        awaitMain { vm.state.value.isUserAppreciatedByCurrentUser }
        assertEquals(1, vm.state.value.usersAppreciationCount)
        vm.onEvents(HallOfFameEvents.UnAppreciate(star.uuid!!, context))
        awaitMain { !vm.state.value.isUserAppreciatedByCurrentUser }
        // Read from the server, not the view model: the applause count is back to zero.
        assertEquals(0, standIn.call("v1/appreciate/status", mapOf("user_id" to star.uuid))["applause"].asInt)
    }
}
