/*
 * Lazy-list item composable that renders the coach's series section. It passes
 * state.coachSeriesItems, the card sizes, the premium flag and navigateToActivity straight through
 * to SeriesByCoachSection, and the scope argument is unused.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.domain.ActivityResponse

internal class CoachDetailsSeriesItem(
    private val state: CoachScreenState,
    private val typography: Typography,
    private val seriesActivityCardWidth: Dp,
    private val seriesActivityCardHeight: Dp,
    private val isPremium: Boolean,
    private val navigateToActivity: (ActivityResponse, String) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // isPremium is fixed when this object is built, so a later change needs a new instance,
        // while coachSeriesItems is read from state on each composition.
        SeriesByCoachSection(
            series = state.coachSeriesItems,
            typography = typography,
            seriesActivityCardWidth = seriesActivityCardWidth,
            seriesActivityCardHeight = seriesActivityCardHeight,
            isPremiumUser = isPremium,
            navigateToActivity = navigateToActivity
        )
    }
}
