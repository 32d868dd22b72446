/*
 * Stateless Compose screens for the course ad. Each is laid out in the shared CoursePage column
 * and driven by state objects and callbacks from the navigation graph. The screens check nothing
 * themselves. Validity flags computed by CourseViewModel decide field errors and when buttons are
 * enabled, and user input goes back as CoursePageEvents.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import level.game.feature_course_ad.data.BannerData

/**
 * Black full-screen column with 16 dp padding and 12 dp spacing that every course screen draws
 * into.
 */
@Composable
private fun CoursePage(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().background(Color.Black).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { content() }
}

/** The course's landing page: banner texts, description, FAQ, the plan's price, Buy and Skip. */
@Composable
fun CourseAdDetailsScreen(
    state: CoursePageState,
    bannerData: BannerData?,
    onBuy: (Activity) -> Unit,
    onSkip: () -> Unit,
    activity: Activity,
) = CoursePage {
    // Skip is drawn before the loading check, so the user can leave while the course is still
    // loading.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) { TextButton(onClick = onSkip) { Text("Skip") } }
    val course = state.courseDetails
    // Until courseDetails arrives, only Skip and a spinner are shown. The early return skips the
    // rest of the page.
    if (course == null) {
        CircularProgressIndicator()
        return@CoursePage
    }
    // Banner texts take precedence; the course's own title is used when there is no banner.
    Text(bannerData?.title ?: course.title, color = Color.White)
    Text(bannerData?.subTitle.orEmpty(), color = Color.Gray)
    val typography = MaterialTheme.typography
    // The testimonial index and the expanded flag are remembered in this composable, so they reset
    // when the page leaves composition.
    val testimonialIndex = remember { mutableIntStateOf(0) }
    val isReviewExpanded = remember { mutableStateOf(false) }
    LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        item { Text(course.description, color = Color.White) }
        items(course.faqs) { Text("${it.question}\n${it.answer}", color = Color.Gray) }
        // TestimonialRowContent returns a block that is applied to this list's scope, adding the
        // testimonials after the FAQ.
        TestimonialRowContent(state, typography, testimonialIndex, isReviewExpanded)(this)
    }
    // No price is shown until product details exist. The crossed-out price and percent appear only
    // when an offer matched.
    state.courseProductDetails?.let { product ->
        if (product.isOfferAvailable) Text("${product.cutoffPrice} -${product.defaultOfferPercent}%", color = Color.Gray)
        Text(product.productPrice, color = Color.White)
    }
    // Disabled while inProcess, so a second tap cannot start another billing flow while one is
    // open.
    Button(enabled = !state.inProcess, onClick = { onBuy(activity) }, modifier = Modifier.fillMaxWidth()) {
        // An empty or missing banner button text falls back to Buy.
        Text(bannerData?.buttonText?.takeIf { it.isNotEmpty() } ?: "Buy")
    }
}

@Composable
fun NameInputTextBox(name: String, typography: Typography, onEvent: (CoursePageEvents) -> Unit) {
    OutlinedTextField(
        value = name, onValueChange = { onEvent(CoursePageEvents.OnNameChanged(it)) },
        label = { Text("Name") }, textStyle = typography.bodyLarge, modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun EmailInputTextField(isEmailValid: Boolean, emailId: String, onEmailChange: (String) -> Unit) {
    // An empty field is never marked as an error, so the form starts clean. Validity still comes
    // from the view model.
    OutlinedTextField(
        value = emailId, onValueChange = onEmailChange, label = { Text("Email") },
        isError = emailId.isNotEmpty() && !isEmailValid, modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    )
}

@Composable
fun PhoneInputBox(typography: Typography, onEvent: (CoursePageEvents) -> Unit, phoneNumber: String, isPhoneValid: Boolean, countryCode: String = "+91") {
    // Every edit sends the digits together with the country code shown, and the view model stores
    // both.
    OutlinedTextField(
        value = phoneNumber, onValueChange = { onEvent(CoursePageEvents.OnPhoneNumberChange(it, countryCode)) },
        label = { Text("Phone ($countryCode)") }, textStyle = typography.bodyLarge, modifier = Modifier.fillMaxWidth(),
        isError = phoneNumber.isNotEmpty() && !isPhoneValid, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    )
}

/** The buyer's name, email and phone; Continue sends the code once all three are valid. */
@Composable
fun CourseUserDetailsScreen(state: UserDetailsState, typography: Typography, onEvent: (CoursePageEvents) -> Unit, onBack: () -> Unit, onContinue: () -> Unit) =
    CoursePage {
        Row(Modifier.fillMaxWidth()) { TextButton(onClick = onBack) { Text("Back") } }
        NameInputTextBox(state.name, typography, onEvent)
        EmailInputTextField(state.isValidEmail, state.email, OnboardingEmailChangeHandler(onEvent))
        PhoneInputBox(typography, onEvent, state.phoneNumber, state.isValidNumber, state.selectedCountry.countryPhoneCode)
        // Continue is enabled only when name, email and phone are all valid and no request is
        // running.
        Button(enabled = state.isValidName && state.isValidEmail && state.isValidNumber && !state.isLoading, onClick = onContinue) { Text("Continue") }
    }

/** The one-time code sent to the buyer's phone. */
@Composable
fun CourseDetailsOtpVerifyScreen(state: UserDetailsState, onEvent: (CoursePageEvents) -> Unit, onVerify: () -> Unit, onResend: () -> Unit, onBack: () -> Unit) =
    CoursePage {
        Row(Modifier.fillMaxWidth()) { TextButton(onClick = onBack) { Text("Back") } }
        // Shows the country code and number stored in state, the same values signed into the
        // send-code JWT.
        Text("Enter the code sent to ${state.countryCode}${state.phoneNumber}", color = Color.White)
        // Non-digits are dropped and the input is cut to six characters, so the code is always at
        // most six digits.
        OutlinedTextField(
            value = state.otp, onValueChange = { onEvent(CoursePageEvents.OnOTPChange(it.filter(Char::isDigit).take(6))) },
            label = { Text("Code") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        // Verify needs exactly six digits, and it stays disabled while a request is running.
        Button(enabled = state.otp.length == 6 && !state.isLoading, onClick = onVerify) { Text("Verify") }
        TextButton(onClick = onResend) { Text("Resend code") }
    }

@Composable
fun CoursePurchaseSuccessScreen(premiumMembershipTill: String, premiumTitle: String, premiumSubTitle: String, onContinue: () -> Unit) = CoursePage {
    // An empty title falls back to a fixed success text. The subtitle and end date are shown as
    // given.
    Text(premiumTitle.ifEmpty { "Purchase successful" }, color = Color.Green)
    Text(premiumSubTitle, color = Color.White)
    Text("Premium till $premiumMembershipTill", color = Color.White)
    Button(onClick = onContinue) { Text("Continue") }
}

/**
 * Retry and Skip are supplied by the navigation graph, which decides where each one leads.
 */
@Composable
fun CoursePurchaseFailedScreen(onRetry: () -> Unit, onSkip: () -> Unit) = CoursePage {
    Text("Payment failed", color = Color.Red)
    Text("No money was taken. Please try again.", color = Color.White)
    Button(onClick = onRetry) { Text("Retry") }
    TextButton(onClick = onSkip) { Text("Skip") }
}
