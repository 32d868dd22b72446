/*
 * Lazy list item content for the referral code: a white bodyMedium heading, then the referral code
 * input showing the current code. Height-20 spacers go above the heading and between heading and
 * input, and the LazyItemScope parameter is unused.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.SpacerHeight20
import level.game.level_resources.R

private class SecondaryContactReferralContent(
    private val typography: Typography,
    private val onEvent: (OnboardingEvents) -> Unit,
    private val referralCode: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        SpacerHeight20()
        // The heading text comes from the shared resources module, so its wording is changed
        // there.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.onboarding_referral_code_head),
            color = Color.White,
            style = typography.bodyMedium,
        )
        SpacerHeight20()
        // The field shows referralCode as given; edits are reported through onEvent rather than
        // stored in this class.
        OnboardingReferralCodeScreen(
            typography = typography,
            onEvent = onEvent,
            referralCode = referralCode
        )
    }
}
