/*
 * Lazy list item content showing the gender checkboxes for the current gender value, then a
 * height-20 spacer; checkbox events go to onEvent.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.SpacerHeight20

private class SecondaryContactGenderContent(
    private val onEvent: (OnboardingEvents) -> Unit,
    private val gender: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        OnboardingGenderCheckBoxes(onEvent = onEvent, gender = gender)
        // The spacer follows the checkboxes, so the gap sits below them, before the next item.
        SpacerHeight20()
    }
}
