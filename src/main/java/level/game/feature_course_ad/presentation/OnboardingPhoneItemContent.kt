/*
 * Renders the phone number input as a lazy-list item. It hands PhoneInputBox the typography, event
 * callback, current number and validity flag captured at construction.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

// List item showing the phone number input.
private class OnboardingPhoneItemContent(
    private val typography: Typography,
    private val onEvent: (CoursePageEvents) -> Unit,
    private val phoneNumber: String,
    private val isPhoneValid: Boolean
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        // The number and its validity are fixed for each instance, so showing changed input takes
        // a new instance.
        PhoneInputBox(
            typography = typography,
            onEvent = onEvent,
            phoneNumber = phoneNumber,
            isPhoneValid = isPhoneValid
        )
    }
}
