package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Lazy item content for the name input. The LazyItemScope parameter is unused, and events pass
 * straight to onEvent.
 */
private class SecondaryContactNameContent(
    private val onEvent: (OnboardingEvents) -> Unit,
    private val name: String,
    private val typography: Typography
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        OnboardingNameInputScreen(onEvent = onEvent, name = name, typography = typography)
    }
}
