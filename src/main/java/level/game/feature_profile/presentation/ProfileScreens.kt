/*
 * Compose screens for the profile feature: details, editing, verifying a contact by OTP, and
 * pausing or deleting the account. Each screen draws from a ProfileState and reports user actions
 * as ProfileEvents through onEvent. It moves between screens with onNavigate, so the state is
 * changed only by whoever handles the events. Some state flags act as triggers: onContactVerified
 * closes the OTP screen, and loggedOut sends the delete screens to the splash screen. The verify
 * buttons send their event before navigating, so the OTP request is already under way when the
 * verify screen opens.
 */
package level.game.feature_profile.presentation

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Typography
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * The shared layout for the verify and delete screens: a full-size column that scrolls vertically,
 * with 16 dp padding, the header and then the given content.
 */
@Composable
private fun ProfilePage(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ProfileHeader(title, onBack)
        content()
    }
}

/**
 * color defaults to Color.Unspecified, meaning the title keeps its text style color and the icon
 * keeps the current content color.
 */
@Composable
private fun ProfileHeader(title: String, onBack: () -> Unit, color: Color = Color.Unspecified) {
    Row {
        // Icon skips tinting when given Color.Unspecified, so the fallback to LocalContentColor
        // keeps the back arrow in the surrounding color unless a real color is passed.
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = if (color == Color.Unspecified) LocalContentColor.current else color) }
        Text(title, Modifier.padding(12.dp), color = color)
    }
}

/** The user's profile: details and activity totals, with edit, referral and delete. */
@Composable
fun ProfileDetailScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    state: ProfileState,
    onNavigate: (Screens) -> Unit,
    onEvent: (ProfileEvents) -> Unit,
) {
    // Keyed on Unit, so the visit event and the reload run once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        eventHelper.pageVisitEvent("My Profile", "Profile")
        onEvent(ProfileEvents.LoadProfileData)
    }
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    // Used for both the width and the height of the activity card. For example, a 360 dp wide
    // screen gives a 144 dp card and a 90 dp user image.
    val cardWidth = levelContext.screenWidth * 0.4f
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            // A missing userDetails is replaced by an empty ProfileAnalyticsResponse, so the item
            // draws before the load finishes and fills in on the next state.
            ProfileDetailItem(
                state, eventHelper, cardWidth, cardWidth, levelContext.screenWidth * 0.25f, levelContext.screenHeight * 0.3f,
                state.userDetails ?: ProfileAnalyticsResponse(), typography, onBack, onEvent, onNavigate
            )
        }
    }
}

/** The profile page's body: the user's details, activity totals and appreciations, with edit, referral and delete. */
@Composable
fun ProfileScreenContent(
    eventHelper: EventHelper,
    completedActivityCardWidth: Dp,
    completedActivityCardHeight: Dp,
    userImageSize: Dp,
    headerHeight: Dp,
    response: ProfileAnalyticsResponse,
    isUserAppreciatedByCurrentUser: Boolean,
    usersAppreciationCount: Int,
    typography: Typography,
    onBack: () -> Unit,
    onEvent: (ProfileEvents) -> Unit,
    onNavigate: (Screens) -> Unit,
) {
    // The title is fixed to "My Profile", and each row of text falls back to an empty string when
    // userData or one of its fields is null.
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ProfileHeader("My Profile", onBack)
        val user = response.userData
        // The picture is drawn only when image_url is not null, so there is no placeholder space
        // for users without one.
        user?.image_url?.let { AsyncImage(it, contentDescription = "Profile picture", modifier = Modifier.size(userImageSize).clip(CircleShape)) }
        Text(user?.name.orEmpty(), style = typography.titleMedium)
        Text(user?.email.orEmpty())
        Text(user?.contact_number.orEmpty())
        // A null totalActivities shows as 0.
        Text("Activities completed: ${response.totalActivities ?: 0}")
        Text("Appreciations: $usersAppreciationCount")
        // profileEditNavigation is called during composition, and the function it returns is the
        // click handler.
        Button(onClick = profileEditNavigation(onNavigate), modifier = Modifier.fillMaxWidth()) { Text("Edit") }
        Button(onClick = { onNavigate(Screens.ReferralScreen()) }, modifier = Modifier.fillMaxWidth()) { Text("Refer and Win") }
        TextButton(onClick = { onNavigate(Screens.ProfileDeleteScreen) }) { Text("Delete account") }
    }
}

/**
 * The labels are also the stored values. A chip shows as selected only when userData.gender equals
 * its label exactly, so a stored "female" would select none of them.
 */
private val GENDERS = listOf("Male", "Female", "Other")

/** Edits the picture, name and gender (saved at once) and the email or phone (saved once verified by OTP). */
@Composable
fun ProfileEditScreen(
    onBack: () -> Unit,
    onNavigate: (Screens) -> Unit,
    state: ProfileState,
    onEvent: (ProfileEvents) -> Unit,
) {
    // The profile loads only when no details are in the state yet, so arriving from the detail
    // screen reuses what it already loaded.
    LaunchedEffect(Unit) { if (state.userDetails == null) onEvent(ProfileEvents.LoadProfileData) }
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    // Until details exist, nothing is drawn past this point; the effect above has already been
    // registered, so it still starts the load.
    val response = state.userDetails ?: return
    // Screen height and width are passed as raw dp numbers (.value), not as Dp.
    val content = ProfileEditItemContent(
        response, levelContext.screenHeight.value, levelContext.screenWidth.value, state, typography, onEvent, onBack, onNavigate
    )
    LazyColumn(Modifier.fillMaxSize()) { item { with(content) { invoke() } } }
}

/** The edit page's header: back, title and save, then the profile picture. */
@Composable
internal fun ProfilePicEdit(
    imageWidth: Dp,
    imageHeight: Dp,
    userDetails: ProfileAnalyticsResponse,
    typography: Typography,
    onEvent: (ProfileEvents) -> Unit,
    onBack: () -> Unit,
    state: ProfileState,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row {
            ProfileHeader("Edit Profile", onBack, Color.White)
            TextButton(onClick = UpdateProfileAction(onEvent, LocalContext.current)) { Text("Save") }
        }
        // A picked picture takes precedence over the stored URL. The ViewModel sets
        // changedProfilePictureUri before uploading and restores the earlier value if the upload
        // fails, so the new image shows during the upload and disappears if it fails.
        val picture = state.changedProfilePictureUri ?: userDetails.userData?.image_url
        picture?.let { AsyncImage(it, contentDescription = "Profile picture", modifier = Modifier.size(imageWidth, imageHeight)) }
        // The photo picker: the chosen image is uploaded as the new picture (ImagePicked); a failure shows as a toast.
        val context = LocalContext.current
        // The launcher has to be registered during composition. The uri is null when the user
        // cancels the picker, and the ImagePicked handler then returns without doing anything.
        val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onEvent(ProfileEvents.ImagePicked(uri, context, PhotoPickerResultHandler(context)))
        }
        // ImageOnly limits the picker to images, so videos cannot be sent to the image upload.
        TextButton(onClick = { photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }) {
            Text("Change photo")
        }
    }
}

/** The name, email and phone fields; a valid new email or phone can be verified by OTP. */
@Composable
internal fun ProfileDetailsBoxes(
    userDetails: ProfileAnalyticsResponse?,
    typography: Typography,
    onEvent: (ProfileEvents) -> Unit,
    onNavigate: (Screens) -> Unit,
    isNameValid: Boolean,
    isPhoneValid: Boolean,
    isEmailValid: Boolean,
) {
    // Draws nothing when the profile or its userData has not loaded.
    val user = userDetails?.userData ?: return
    val style = typography.bodyMedium.copy(color = Color.White)
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // The fields are controlled: each one shows the state's user value, and each keystroke
        // sends an event that edits that value, so the text only changes once the ViewModel
        // updates the state.
        OutlinedTextField(user.name.orEmpty(), { onEvent(ProfileEvents.OnNameChanged(it)) }, textStyle = style, label = { Text("Name") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(user.email.orEmpty(), { onEvent(ProfileEvents.OnEmailChanged(it)) }, textStyle = style, label = { Text("Email") }, modifier = Modifier.fillMaxWidth())
        // Enabled only while the typed email matches Patterns.EMAIL_ADDRESS. The event sets
        // verifyType and sends the OTP to the email currently in the state, and only then does the
        // screen navigate.
        TextButton(enabled = isEmailValid, onClick = {
            onEvent(ProfileEvents.OnVerificationClicked("email"))
            onNavigate(Screens.ProfileVerifyScreen)
        }) { Text("Verify email") }
        OutlinedTextField(user.contact_number.orEmpty(), { onEvent(ProfileEvents.OnPhoneChanged(it)) }, textStyle = style, label = { Text("Phone") }, modifier = Modifier.fillMaxWidth())
        // The ViewModel marks a phone valid only when it has at least 10 characters and all of
        // them are digits. For example, "98765" or "+919876543210" keep this button disabled.
        TextButton(enabled = isPhoneValid, onClick = {
            onEvent(ProfileEvents.OnVerificationClicked("phone"))
            onNavigate(Screens.ProfileVerifyScreen)
        }) { Text("Verify phone") }
    }
}

/** The gender chips; picking one sends it at once. */
@Composable
internal fun ProfileGenderSelection(userDetails: ProfileAnalyticsResponse?, typography: Typography, onEvent: (ProfileEvents) -> Unit) {
    Row(Modifier.padding(horizontal = 16.dp)) {
        // One chip per entry in GENDERS; the selected one is the chip whose label equals
        // userData.gender.
        GENDERS.forEach {
            FilterChip(selected = userDetails?.userData?.gender == it, onClick = GenderChangedAction(onEvent, it), label = { Text(it, style = typography.bodyMedium) })
        }
    }
}

/** The OTP sent to the new email or phone; once verified the screen closes. */
@Composable
fun ProfileVerifyContactScreen(
    onBack: () -> Unit,
    onNavigate: (Screens) -> Unit,
    onEvent: (ProfileEvents) -> Unit,
    state: ProfileState,
) {
    val context = LocalContext.current
    // Keyed on onContactVerified, so the screen closes when a successful verification turns the
    // flag true. Editing the email or phone resets the flag to false, so a stale true does not
    // close the next verification at once.
    LaunchedEffect(state.onContactVerified) { if (state.onContactVerified) onBack() }
    // The resend countdown, as the verification sheet runs it: 30 s from each code sent, one tick a second; when it
    // runs out the countdown stops and Resend enables.
    val timerMills = remember(state.startCountDown) { mutableLongStateOf(if (state.startCountDown) 30000L else 0L) }
    // The effect is keyed on the remaining time, so each decrement changes the key and starts the
    // effect again; that is what makes the countdown loop. For example, 30000 goes to 29000 and so
    // on; at 1000 the tick reaches 0 and reports the end, which flips startCountDown and rebuilds
    // the timer at 0.
    LaunchedEffect(timerMills.longValue) {
        if (timerMills.longValue > 0L) {
            delay(1000L)
            timerMills.longValue -= 1000L
            if (timerMills.longValue == 0L) onEvent(ProfileEvents.OnCountDownStatusChange(false))
        }
    }
    // verifyType is "email" or "phone", as set by the verify button, so the title reads "Verify
    // your phone", for example.
    ProfilePage("Verify your ${state.verifyType}", onBack) {
        OutlinedTextField(state.otp, { onEvent(ProfileEvents.OnOTPChange(it)) }, label = { Text("OTP") }, modifier = Modifier.fillMaxWidth())
        // The lambda is the ViewModel's otpInvalid callback. It shows the server's message,
        // "Invalid OTP", or the prompt to request a new code as a toast.
        Button(onClick = {
            onEvent(ProfileEvents.OnVerifyOTPClicked(state.otp) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() })
        }, modifier = Modifier.fillMaxWidth()) { Text("Verify") }
        // The resend type is encoded as 1 for phone and 0 for anything else, matching the
        // ViewModel's check resendOtpType == 1. The label shows whole seconds: 25000 ms reads
        // "Resend OTP in 25 s".
        TextButton(enabled = !state.startCountDown, onClick = {
            onEvent(ProfileEvents.OnResendOTPClicked(if (state.verifyType == "phone") 1 else 0))
        }) { Text(if (state.startCountDown) "Resend OTP in ${timerMills.longValue / 1000} s" else "Resend OTP") }
    }
}

/** Pausing or deleting the account. */
@Composable
fun DeleteAccountScreen(
    onBack: () -> Unit,
    onEvent: (ProfileEvents) -> Unit,
    state: ProfileState,
    onNavigate: (Screens) -> Unit,
) {
    val context = LocalContext.current
    // The ViewModel sets loggedOut only after logout has cleared the local data, and then this
    // effect opens the splash screen.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onNavigate(Screens.SplashScreen) }
    ProfilePage("Delete Account", onBack) {
        Text("Deleting your account removes your progress, streaks and downloads. You can pause it instead.")
        // The pause only logs out when the server reports success; a failed pause leaves the user
        // on this screen with no message.
        Button(onClick = { onEvent(ProfileEvents.PauseAccountClicked(context)) }, modifier = Modifier.fillMaxWidth()) { Text("Pause my account") }
        // Deleting happens only on the next screen, after a reason is chosen.
        TextButton(onClick = { onNavigate(Screens.DeleteAccountReason) }) { Text("Delete My Account") }
    }
}

/**
 * The chosen text itself is sent as the delete reason and as the analytics value, so rewording an
 * entry changes what gets recorded.
 */
private val REASONS = listOf("I don't use the app enough", "I found another app", "Too expensive", "Other")

/** Why the user leaves; deleting logs out and opens the start of the app. */
@Composable
fun DeleteAccountReason(
    onBack: () -> Unit,
    onEvent: (ProfileEvents) -> Unit,
    state: ProfileState,
    onNavigate: (Screens) -> Unit,
) {
    val context = LocalContext.current
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onNavigate(Screens.SplashScreen) }
    ProfilePage("Why are you leaving?", onBack) {
        REASONS.forEach { reason ->
            Row(Modifier.fillMaxWidth().clickable { onEvent(ProfileEvents.OnReasonSelected(reason)) }) {
                RadioButton(selected = state.selectedReason == reason, onClick = { onEvent(ProfileEvents.OnReasonSelected(reason)) })
                Text(reason, Modifier.padding(12.dp))
            }
        }
        // An empty selectedReason keeps the button disabled, so a reason is always chosen before
        // DeleteAccount is sent.
        Button(
            enabled = state.selectedReason.isNotEmpty(),
            onClick = { onEvent(ProfileEvents.DeleteAccount(context)) },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Delete account") }
    }
}
