/*
 * Renders the e-mail input as a lazy-list item. It passes the validity flag and text captured at
 * construction, and sends edits to onEvent as OnEmailChanged events.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// List item showing the e-mail input.
private class OnboardingEmailItemContent(
    private val isEmailValid: Boolean,
    private val emailId: String,
    private val onEvent: (CoursePageEvents) -> Unit
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        // The handler is remembered with onEvent as its key, so recomposition reuses one instance
        // until the callback changes.
        EmailInputTextField(
            isEmailValid = isEmailValid,
            emailId = emailId,
            onEmailChange = remember(onEvent) { OnboardingEmailChangeHandler(onEvent) }
        )
    }
}
