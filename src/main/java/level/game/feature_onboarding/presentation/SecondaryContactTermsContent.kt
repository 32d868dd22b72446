/*
 * Lazy list item content that shows the terms and conditions checkbox, ticked according to
 * termsAndCondition, and passes its events to onEvent; the LazyItemScope parameter is unused.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.feature_onboarding.events.OnboardingEvents

private class SecondaryContactTermsContent(
    private val typography: Typography,
    private val onEvent: (OnboardingEvents) -> Unit,
    private val termsAndCondition: Boolean
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The ticked state is the constructor value, so showing a change needs a new instance.
        OnboardingTermsAndConditionCheckBox(
            typography = typography,
            onEvent = onEvent,
            termsAndCondition = termsAndCondition,
        )
    }
}
