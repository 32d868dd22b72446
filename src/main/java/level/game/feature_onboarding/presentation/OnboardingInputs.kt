package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_onboarding.events.OnboardingEvents

/** The onboarding form fields; each reports its change as an [OnboardingEvents]. */
@Composable
internal fun OnboardingEmailInputScreen(isEmailValid: Boolean, onEvent: (OnboardingEvents) -> Unit, emailId: String, typography: Typography) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(), value = emailId, textStyle = typography.bodyLarge,
        onValueChange = { onEvent(OnboardingEvents.OnEmailIdChange(it.trim())) },
        label = { Text("E-mail") }, isError = emailId.isNotEmpty() && !isEmailValid
    )
}

@Composable
internal fun OnboardingPhoneInputScreen(isPhoneValid: Boolean, typography: Typography, onEvent: (OnboardingEvents) -> Unit, phoneNumber: String, countryCode: String = "+91") {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(), value = phoneNumber, textStyle = typography.bodyLarge,
        onValueChange = { onEvent(OnboardingEvents.OnPhoneNumberChange(it.filter(Char::isDigit), countryCode)) },
        label = { Text("Phone ($countryCode)") }, isError = phoneNumber.isNotEmpty() && !isPhoneValid
    )
}

@Composable
internal fun OnboardingNameInputScreen(onEvent: (OnboardingEvents) -> Unit, name: String, typography: Typography) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(), value = name, textStyle = typography.bodyLarge,
        onValueChange = { onEvent(OnboardingEvents.OnNameChange(it)) }, label = { Text("Name") }
    )
}

@Composable
internal fun OnboardingReferralCodeScreen(typography: Typography, onEvent: (OnboardingEvents) -> Unit, referralCode: String) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(), value = referralCode, textStyle = typography.bodyLarge,
        onValueChange = { onEvent(OnboardingEvents.OnReferralCodeChange(it.trim())) }, label = { Text("Referral code") }
    )
}

@Composable
internal fun OnboardingGenderCheckBoxes(onEvent: (OnboardingEvents) -> Unit, gender: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        listOf("Male", "Female", "Other").forEach { option ->
            RadioButton(selected = gender == option, onClick = { onEvent(OnboardingEvents.OnGenderChange(option)) })
            Text(text = option, color = Color.White)
        }
    }
}

@Composable
internal fun OnboardingMarketingCheckBox(typography: Typography, onEvent: (OnboardingEvents) -> Unit, marketingApproved: Boolean) {
    OnboardingCheckRow("Send me offers and updates", marketingApproved, typography) { onEvent(OnboardingEvents.OnMarketingApprovedChange(it)) }
}

@Composable
internal fun OnboardingTermsAndConditionCheckBox(typography: Typography, onEvent: (OnboardingEvents) -> Unit, termsAndCondition: Boolean) {
    OnboardingCheckRow("I accept the terms and conditions", termsAndCondition, typography) { onEvent(OnboardingEvents.ToggleTermsAndCondition(it)) }
}

@Composable
private fun OnboardingCheckRow(text: String, checked: Boolean, typography: Typography, onChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onChange)
        Text(text = text, color = Color.White, style = typography.bodySmall)
    }
}
