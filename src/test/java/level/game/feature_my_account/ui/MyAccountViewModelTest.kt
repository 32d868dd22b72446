package level.game.feature_my_account.ui

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_my_account.ui.events.MyAccountDetailEvents
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J39: the account paused (the app forgets the user), then deleted with the reason chosen and written. */
@RunWith(AndroidJUnit4::class)
class MyAccountViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun pauseThenDeleteTheAccountWithItsReason() {
        val user = standIn.logIn("account@example.com")
        lateinit var viewModel: MyAccountViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[MyAccountViewModel::class.java] }

        var paused = false
        viewModel.onEvent(MyAccountDetailEvents.OnPauseAccount { paused = true })
        awaitMain { paused }
        // Once the account is paused, the stored session no longer names a user, so the profile
        // call answers with this message.
        assertEquals("Unknown user", standIn.call("v1/profile/data")["message"].asString)
        // Logging in again is needed before the paused flag can be read from the profile.
        standIn.logIn("account@example.com")
        assertTrue(standIn.call("v1/profile/data")["user_data"].asJsonObject["paused"].asBoolean)

        viewModel.onEvent(MyAccountDetailEvents.OnSelectedDeleteReasonChanged("Other"))
        viewModel.onEvent(MyAccountDetailEvents.OnWrittenReasonChanged("Taking a break"))
        var deleted = false
        viewModel.onEvent(MyAccountDetailEvents.OnDeleteAccount { deleted = true })
        awaitMain { deleted }
        // The selected reason and the written one reach the server joined by a colon and a space.
        assertEquals("Other: Taking a break", standIn.server.deleteReasons.single()["reason"].asString)
        // The uuid comes from the first login, which shows the deletion hit the same account that
        // was paused.
        assertEquals("user deleted: ${user.uuid}", standIn.server.log.last { it.startsWith("user deleted") })
    }
}
