/*
 * Lazy list item content that shows one contact input picked by secondaryDetailType: the email
 * field for "email" and the phone field for "phone". Only the values for the chosen field are
 * passed on, and the LazyItemScope parameter is unused.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.feature_onboarding.events.OnboardingEvents

private class SecondaryContactDetailContent(
    private val secondaryDetailType: String,
    private val isEmailValid: Boolean,
    private val onEvent: (OnboardingEvents) -> Unit,
    private val emailId: String,
    private val typography: Typography,
    private val isPhoneValid: Boolean,
    private val phoneNumber: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The match is exact and case-sensitive, so "Email" or any other value fits neither branch
        // and the item draws nothing.
        if (secondaryDetailType == "email") {
            OnboardingEmailInputScreen(
                isEmailValid = isEmailValid,
                onEvent = onEvent,
                emailId = emailId,
                typography = typography
            )
        } else if (secondaryDetailType == "phone") {
            // Both branches get the same onEvent, so input from either field goes to one handler.
            OnboardingPhoneInputScreen(
                isPhoneValid = isPhoneValid,
                typography = typography,
                onEvent = onEvent,
                phoneNumber = phoneNumber
            )
        }
    }
}
