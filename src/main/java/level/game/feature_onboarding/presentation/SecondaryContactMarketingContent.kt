/*
 * Lazy list item content that draws a small spacer and then the marketing consent checkbox,
 * checked according to marketingApproved, with its events sent to onEvent.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.SpacerHeight5

private class SecondaryContactMarketingContent(
    private val typography: Typography,
    private val onEvent: (OnboardingEvents) -> Unit,
    private val marketingApproved: Boolean
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The spacer comes first here, so the gap sits above the checkbox rather than below it as
        // in the gender item.
        SpacerHeight5()
        OnboardingMarketingCheckBox(
            typography = typography,
            onEvent = onEvent,
            marketingApproved = marketingApproved,
        )
    }
}
