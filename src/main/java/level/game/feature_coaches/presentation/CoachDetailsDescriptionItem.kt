/*
 * Renders the coach description section as a lazy-list item, reading the thumbnail and description
 * from the current coach details in state.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal class CoachDetailsDescriptionItem(
    private val state: CoachScreenState,
    private val coachCardWidth: Dp,
    private val coachCardHeight: Dp,
    private val typography: Typography
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A missing details object, coach or field falls back to an empty string, so the section
        // is still drawn with blank content.
        CoachDescriptionSection(
            imageUrl = state.currentCoachDetails?.coach?.thumbnail ?: "",
            coachCardWidth = coachCardWidth,
            coachCardHeight = coachCardHeight,
            description = state.currentCoachDetails?.coach?.description ?: "",
            typography = typography
        )
    }
}
