/*
 * Runs OnboardingViewModel, as Hilt builds it in a HiltPreviewActivity, against a BackendServer
 * started for each test. setUp sets BACKEND_URL_PROPERTY before the activity starts, so the view
 * model's services reach that server. The helpers send a phone OTP, read the code from the server
 * log and verify it. waitFor polls the outcome while draining Robolectric's main looper.
 * storedUuid reads back which user the app's JWT now carries, which lets the tests tie server log
 * lines to the logged-in user.
 */
package level.game.feature_onboarding.presentation

import android.os.Looper
import android.util.Base64
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import level.game.LevelApplication
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.utils.HiltPreviewActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J06 (login and user details) and J07 (questionnaire) through the Hilt-made OnboardingViewModel, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class OnboardingViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var scenario: ActivityScenario<HiltPreviewActivity>
    private lateinit var vm: OnboardingViewModel
    private val app get() = ApplicationProvider.getApplicationContext<LevelApplication>()

    @Before
    fun setUp() {
        server = BackendServer().start()
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
        scenario = ActivityScenario.launch(HiltPreviewActivity::class.java)
        scenario.onActivity { vm = ViewModelProvider(it)[OnboardingViewModel::class.java] }
    }

    @After
    fun tearDown() {
        scenario.close()
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 60 seconds from the first check. The loop fails with "timed out" once it
        // passes.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs the work posted to the main looper, where view model results land. The short
            // sleep lets background network calls move forward between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Phone login up to the OTP; returns the code the stand-in logged. */
    private fun sendPhoneOtp(phone: String): Int {
        // Stays null until the callback reports, so the wait can tell "not yet" from a failed
        // send.
        var sent: Boolean? = null
        vm.onEvent(OnboardingEvents.OnLoginTypeSelected("phone"))
        vm.onEvent(OnboardingEvents.OnPhoneNumberChange(phone, "+91"))
        // The OTP is sent through the resend event, and its callback reports success as a Boolean.
        vm.onEvent(OnboardingEvents.OnResendOTPClicked(0, false) { sent = it })
        waitFor { sent != null }
        assertEquals(true, sent)
        // The log line is matched on the full number with the +91 prefix. The code is the text
        // after ": " up to the next space.
        return server.log.last { it.startsWith("OTP for +91$phone") }.substringAfter(": ").substringBefore(" ").toInt()
    }

    private fun storedUuid(): String = runBlocking {
        // A JWT is three base64url parts joined by dots, and the second part is the JSON claims.
        val payload = app.jwtBuilder.createJwt(emptyMap()).split('.')[1]
        // Returns an empty string when the claims hold no uuid or a null one, meaning no user is
        // stored.
        JSONObject(String(Base64.decode(payload, Base64.URL_SAFE))).let { if (it.isNull("uuid")) "" else it.getString("uuid") }
    }

    private fun logIn(phone: String) {
        // Verification must succeed, because the refusal callback throws.
        vm.onEvent(OnboardingEvents.OnVerifyOTPClicked(sendPhoneOtp(phone)) { error("OTP refused") })
        // Verification is finished once the status leaves ONB_NOT_STARTED.
        waitFor { vm.state.value.onOnbComplete != OnbCompletionStatus.ONB_NOT_STARTED }
    }

    @Test
    fun j06NewUserLogsInByPhoneOtpAndSavesTheirDetails() {
        logIn("9876543210")
        // A first login leaves onboarding incomplete, which marks the user as new.
        assertEquals(OnbCompletionStatus.ONB_INCOMPLETE, vm.state.value.onOnbComplete)
        val uuid = storedUuid()
        // The server logs the new user's uuid with the full number, so a match shows the app
        // stored the user the server created.
        assertTrue(server.log.any { it == "user created: $uuid for +919876543210" })

        var saved = false
        vm.onEvent(OnboardingEvents.OnNameChange("Asha Rao"))
        vm.onEvent(OnboardingEvents.OnGenderChange("Female"))
        // Run inside onActivity because the event needs the activity as well as the callback.
        scenario.onActivity { vm.onEvent(OnboardingEvents.OnUserDetailsNextClicked({ saved = true }, it)) }
        waitFor { saved }
        assertTrue(server.log.any { it.contains("v1/updateProfile") && it.contains("\"name\":\"Asha Rao\"") })
    }

    @Test
    fun j07QuestionnaireAnswersAreSavedAndTheUserEndsLoggedIn() {
        logIn("9876500000")
        vm.onEvent(OnboardingEvents.LoadTagsAndQuestion)
        waitFor { vm.state.value.onboardingQuestions.isNotEmpty() && vm.state.value.onboardingTags.isNotEmpty() }
        val question = vm.state.value.onboardingQuestions.first()
        vm.onEvent(OnboardingEvents.OnStaggeredOptionSelected(vm.state.value.onboardingTags.first { it.id == 4 }, true))
        // Answers the first question with option B, passing along whether that question allows
        // several choices.
        vm.onEvent(OnboardingEvents.OnExpandableOptionSelected(question.question, "B", question.isMultiSelection))

        var done = false
        vm.onEvent(OnboardingEvents.SaveOnboardingAnswers { done = true })
        waitFor { done }
        assertTrue(app.dataPreferencesManager.loggedInPref)
        assertEquals("[4,1]", app.dataPreferencesManager.onboardingTags)
        assertEquals(2, app.dataPreferencesManager.userSelectedGoal)
        // The same tags and goal reach the server in one JSON body, together with mode 0.
        assertTrue(server.log.any { it == "onboarding answers for ${storedUuid()}: {\"tags\":[4,1],\"goal\":\"2\",\"mode\":0}" })
    }

    @Test
    fun wrongOtpIsRefusedAndEmptyPhoneIsInvalid() {
        app.dataPreferencesManager.loggedInPref = false // the preferences store outlives a test in this process
        vm.onEvent(OnboardingEvents.OnPhoneNumberChange("", "+91"))
        // An empty number is invalid before anything is sent.
        assertFalse(vm.state.value.isValidPhone)

        val code = sendPhoneOtp("9876511111")
        assertTrue(vm.state.value.isValidPhone)
        var refused = false
        // Uses the same trick as the login tests: a code that cannot match the real one.
        vm.onEvent(OnboardingEvents.OnVerifyOTPClicked(if (code == 111111) 222222 else 111111) { refused = true })
        waitFor { refused }
        // After the refusal nothing is stored: onboarding is not started, the JWT carries no uuid
        // and the logged-in flag stays false.
        assertEquals(OnbCompletionStatus.ONB_NOT_STARTED, vm.state.value.onOnbComplete)
        assertEquals("", storedUuid())
        assertFalse(app.dataPreferencesManager.loggedInPref)
    }
}
