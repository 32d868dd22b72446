/*
 * Drives the course-ad view model from a loaded landing page, through sign-up by one-time code, to
 * a purchase, inside a HiltPreviewActivity so that Hilt builds the view model. Each step sends a
 * CoursePageEvents value through onEvent and then waits with awaitMain for coursePageState,
 * userDetailsState, bannerData or currentUser to change, so the steps must run in this order. The
 * code is read from the StandInSession server's log only after the resend event, and verification
 * signs up the user whose name and email were entered before it. The purchase reaches the view
 * model through PurchaseCollector, after the server has been told to accept its token.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.Purchase
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import level.game.StandInSession
import level.game.acceptPurchase
import level.game.awaitMain
import level.game.level_core.data.PaymentProcessor.ProductState
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J46: a course ad's landing page, the buyer signing up by code, the purchase (unpaid here; the test hands a paid one). */
@RunWith(AndroidJUnit4::class)
class CourseViewModelTest {
    /**
     * JUnit builds a new test-class instance for each test, so each test gets its own
     * StandInSession, which tearDown closes.
     */
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun courseLandingSignUpByCodeAndPurchase() {
        lateinit var viewModel: CourseViewModel
        lateinit var activity: Activity
        // onActivity runs its block before launch returns, so both lateinit values are set by the
        // next line; the view model is scoped to this activity.
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity {
            activity = it
            viewModel = ViewModelProvider(it)[CourseViewModel::class.java]
        }
        // These keep the state holders, not snapshots, so each later .value read gives the current
        // state.
        val page = viewModel.coursePageState
        val details = viewModel.userDetailsState

        viewModel.onEvent(CoursePageEvents.LoadCourseDetails("calm-course"))
        // The wait covers both values, because each assertion below reads one of them with !!.
        awaitMain { page.value.courseDetails != null && viewModel.bannerData.value != null }
        assertEquals("The calm course", page.value.courseDetails!!.title)
        assertEquals("Welcome to the calm course", viewModel.bannerData.value!!.purchaseTitle)

        viewModel.onEvent(CoursePageEvents.OnNameChanged("Mira"))
        viewModel.onEvent(CoursePageEvents.OnEmailChanged("mira@example.com"))
        viewModel.onEvent(CoursePageEvents.OnPhoneNumberChange("9876543210", "+91"))
        // No wait comes before this check, so each change event has to set its field's validity at
        // once.
        assertTrue(details.value.isValidName && details.value.isValidEmail && details.value.isValidNumber)
        var sent: Boolean? = null
        viewModel.onEvent(CoursePageEvents.OnResendOTPClicked(0, true) { sent = it })
        awaitMain { sent != null }
        assertEquals(true, sent)
        // Takes the text after the first ": " up to the next space, so a log line such as "OTP for
        // +919876543210: 123456 sent" yields 123456; the prefix shows the country code and the
        // number joined.
        val code = standIn.server.log.last { it.startsWith("OTP for +919876543210") }.substringAfter(": ").substringBefore(" ").toInt()

        // A wrong code is refused; the right one signs the buyer up with the name and email entered.
        var outcome = ""
        // One more than the real code is always wrong, for example 123456 gives 123457; 999999
        // becomes 100000 instead, which keeps six digits and still differs.
        viewModel.onEvent(CoursePageEvents.OnVerifyOTPClicked(if (code == 999999) 100000 else code + 1, { outcome = "invalid" }, { outcome = "ok" }, { outcome = "failed" }))
        awaitMain { outcome.isNotEmpty() }
        assertEquals("invalid", outcome)
        outcome = ""
        viewModel.onEvent(CoursePageEvents.OnVerifyOTPClicked(code, { outcome = "invalid" }, { outcome = "ok" }, { outcome = "failed" }))
        // The wait also needs the stored email, so the name check below reads a user that sign-up
        // has already updated.
        awaitMain { outcome.isNotEmpty() && viewModel.currentUser.value.email == "mira@example.com" }
        assertEquals("ok" to "Mira", outcome to viewModel.currentUser.value.name)

        // The store on this machine completes no purchase: the plan stays unbought.
        viewModel.onEvent(CoursePageEvents.OnBuyClicked(activity))
        awaitMain { true }
        assertEquals(ProductState.PRODUCT_STATE_UNPURCHASED, page.value.purchaseState)

        // The test hands the purchase the store would, paid for at the backend: the buyer turns premium.
        standIn.server.acceptPurchase("course-token-1")
        val purchase = Purchase("""{"orderId":"GPA.3","packageName":"level.game","productId":"level.game.annual","purchaseTime":1,"purchaseState":0,"purchaseToken":"course-token-1","quantity":1}""", "")
        // runBlocking returns only after emit has finished, so the purchase state is checked
        // straight away, while premium_till is waited for below.
        runBlocking { PurchaseCollector(viewModel).emit(purchase) }
        assertEquals(ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED, page.value.purchaseState)
        awaitMain { viewModel.currentUser.value.premium_till != null }
        // One year from today, in the ISO form that LocalDate.toString writes, year-month-day.
        assertEquals(LocalDate.now().plusYears(1).toString(), viewModel.currentUser.value.premium_till)
    }
}
