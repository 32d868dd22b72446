package level.game.feature_profile.presentation

import android.widget.Toast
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

@Composable
private fun ProfilePage(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            Text(title, Modifier.padding(12.dp))
        }
        content()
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
    LaunchedEffect(Unit) {
        eventHelper.pageVisitEvent("My Profile", "Profile")
        onEvent(ProfileEvents.LoadProfileData)
    }
    ProfilePage("My Profile", onBack) {
        val user = state.userDetails?.userData
        Text(user?.name.orEmpty())
        Text(user?.email.orEmpty())
        Text(user?.contact_number.orEmpty())
        Text("Activities completed: ${state.userDetails?.totalActivities ?: 0}")
        Button(onClick = profileEditNavigation(onNavigate), modifier = Modifier.fillMaxWidth()) { Text("Edit") }
        Button(onClick = { onNavigate(Screens.ReferralScreen()) }, modifier = Modifier.fillMaxWidth()) { Text("Refer and Win") }
        TextButton(onClick = { onNavigate(Screens.ProfileDeleteScreen) }) { Text("Delete account") }
    }
}

private val GENDERS = listOf("Male", "Female", "Other")

/** Edits the name and gender (saved at once) and the email or phone (saved once verified by OTP). */
@Composable
fun ProfileEditScreen(
    onBack: () -> Unit,
    onNavigate: (Screens) -> Unit,
    state: ProfileState,
    onEvent: (ProfileEvents) -> Unit,
) {
    val context = LocalContext.current
    LaunchedEffect(Unit) { if (state.userDetails == null) onEvent(ProfileEvents.LoadProfileData) }
    ProfilePage("Edit Profile", onBack) {
        val user = state.userDetails?.userData ?: return@ProfilePage
        OutlinedTextField(user.name.orEmpty(), { onEvent(ProfileEvents.OnNameChanged(it)) }, label = { Text("Name") }, modifier = Modifier.fillMaxWidth())
        Row {
            GENDERS.forEach { FilterChip(selected = user.gender == it, onClick = GenderChangedAction(onEvent, it), label = { Text(it) }) }
        }
        OutlinedTextField(user.email.orEmpty(), { onEvent(ProfileEvents.OnEmailChanged(it)) }, label = { Text("Email") }, modifier = Modifier.fillMaxWidth())
        TextButton(enabled = state.isEmailValid, onClick = {
            onEvent(ProfileEvents.OnVerificationClicked("email"))
            onNavigate(Screens.ProfileVerifyScreen)
        }) { Text("Verify email") }
        OutlinedTextField(
            user.contact_number.orEmpty(), { onEvent(ProfileEvents.OnPhoneChanged(it)) },
            label = { Text("Phone (${state.selectedCountryData.countryPhoneCode})") }, modifier = Modifier.fillMaxWidth()
        )
        TextButton(enabled = state.isPhoneValid, onClick = {
            onEvent(ProfileEvents.OnVerificationClicked("phone"))
            onNavigate(Screens.ProfileVerifyScreen)
        }) { Text("Verify phone") }
        Button(onClick = UpdateProfileAction(onEvent, context), modifier = Modifier.fillMaxWidth()) { Text("Save") }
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
    LaunchedEffect(state.onContactVerified) { if (state.onContactVerified) onBack() }
    ProfilePage("Verify your ${state.verifyType}", onBack) {
        OutlinedTextField(state.otp, { onEvent(ProfileEvents.OnOTPChange(it)) }, label = { Text("OTP") }, modifier = Modifier.fillMaxWidth())
        Button(onClick = {
            onEvent(ProfileEvents.OnVerifyOTPClicked(state.otp) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() })
        }, modifier = Modifier.fillMaxWidth()) { Text("Verify") }
        TextButton(enabled = !state.startCountDown, onClick = {
            onEvent(ProfileEvents.OnResendOTPClicked(if (state.verifyType == "phone") 1 else 0))
        }) { Text("Resend OTP") }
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
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onNavigate(Screens.SplashScreen) }
    ProfilePage("Delete Account", onBack) {
        Text("Deleting your account removes your progress, streaks and downloads. You can pause it instead.")
        Button(onClick = { onEvent(ProfileEvents.PauseAccountClicked(context)) }, modifier = Modifier.fillMaxWidth()) { Text("Pause my account") }
        TextButton(onClick = { onNavigate(Screens.DeleteAccountReason) }) { Text("Delete My Account") }
    }
}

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
        Button(
            enabled = state.selectedReason.isNotEmpty(),
            onClick = { onEvent(ProfileEvents.DeleteAccount(context)) },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Delete account") }
    }
}
