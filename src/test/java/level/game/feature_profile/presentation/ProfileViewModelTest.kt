/*
 * Walks one user through the profile in a fixed order, each step needing the one before: load,
 * edit and save, verify a new phone by OTP, then delete. Events go to ProfileViewModel through
 * onEvent. Waits are on profileState or on callbacks passed inside the events. Results are checked
 * against the server's own profile, its log and its recorded delete reasons.
 */
package level.game.feature_profile.presentation

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_profile.events.ProfileEvents
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith

/** J38: the profile shown, edited, a new phone verified by OTP, and the account deleted with its reason. */
@RunWith(AndroidJUnit4::class)
class ProfileViewModelTest {
    private val standIn = StandInSession()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = standIn.close()

    /**
     * Reads the profile as the server holds it, not the view model's copy, so each save is checked
     * where it lands.
     */
    private fun standInUser() = standIn.call("v1/profile/data")["user_data"].asJsonObject

    @Test
    fun editVerifyANewPhoneThenDeleteTheAccount() {
        val user = standIn.logIn("profile@example.com")
        lateinit var viewModel: ProfileViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[ProfileViewModel::class.java] }
        val state = viewModel.profileState

        viewModel.onEvent(ProfileEvents.LoadProfileData)
        awaitMain { state.value.userDetails != null }
        assertEquals("profile@example.com", state.value.userDetails!!.userData!!.email)

        viewModel.onEvent(ProfileEvents.OnNameChanged("Mira"))
        viewModel.onEvent(ProfileEvents.OnGenderChanged("Female"))
        var saved = false
        viewModel.onEvent(ProfileEvents.UpdateProfile(app, { fail(it) }, { saved = true }))
        awaitMain { saved }
        assertEquals("Mira", standInUser()["name"].asString)

        // A new phone is the user's only once the OTP sent to it is given.
        viewModel.onEvent(ProfileEvents.OnPhoneChanged("9876543210"))
        viewModel.onEvent(ProfileEvents.OnVerificationClicked("phone"))
        // A non-empty sessionId shows that the OTP request went through.
        awaitMain { state.value.sessionId.isNotEmpty() }
        var refused: String? = null
        // The refusal callback must fire before the real code is tried.
        viewModel.onEvent(ProfileEvents.OnVerifyOTPClicked("000000") { refused = it })
        awaitMain { refused != null }
        // The code is taken from the server's log. For a line of the form "OTP for 9876543210:
        // 123456 …", the text after ": " up to the next space gives 123456.
        val code = standIn.server.log.last { it.startsWith("OTP for 9876543210") }.substringAfter(": ").substringBefore(" ")
        viewModel.onEvent(ProfileEvents.OnVerifyOTPClicked(code) { fail(it) })
        awaitMain { state.value.onContactVerified }
        assertEquals("9876543210", standInUser()["contact_number"].asString)

        // Deleting keeps the reason, removes the user and logs out.
        viewModel.onEvent(ProfileEvents.OnReasonSelected("Too expensive"))
        viewModel.onEvent(ProfileEvents.DeleteAccount(app))
        awaitMain { state.value.loggedOut }
        assertEquals("Too expensive", standIn.server.deleteReasons.single()["reason"].asString)
        // The uuid returned by logIn must appear in the server's deletion log.
        assertEquals("user deleted: ${user.uuid}", standIn.server.log.last { it.startsWith("user deleted") })
    }
}
