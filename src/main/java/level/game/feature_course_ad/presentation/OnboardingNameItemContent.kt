/*
 * Renders the name input as a lazy-list item, passing through the name, typography and event
 * callback captured at construction. The item scope is ignored.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

// List item showing the name input.
private class OnboardingNameItemContent(
    private val name: String,
    private val typography: Typography,
    private val onEvent: (CoursePageEvents) -> Unit
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        NameInputTextBox(name = name, typography = typography, onEvent = onEvent)
    }
}
