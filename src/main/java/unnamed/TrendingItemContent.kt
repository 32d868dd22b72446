/*
 * Builds each card of the trending row. For a given index it takes the trending entry, works out
 * its category label and series count, and draws a VerticalActivityCard whose click handler is a
 * remembered TrendingActivityClick wrapping navigateToActivity.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_today.domain.TrendingResponse
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class TrendingItemContent(
    val items: List<TrendingResponse>,
    val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
    val trendingCardHeight: Dp,
    val trendingCardWidth: Dp,
    val typography: Typography
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within the bounds of items; an index out of range throws.
        val activity = items[index]
        // Keyed on navigateToActivity, so recomposition reuses the same click object until that
        // lambda changes.
        val onClick = remember(navigateToActivity) { TrendingActivityClick(navigateToActivity) }
        val category = activity.activity.getFormattedCategoryStringForThisActivity()
        // Only series activities show how many activities they contain
        val seriesCount =
            if (activity.activity.seriesId != null && activity.activity.seriesId!! > 0) {
                // With seriesId 5 and totalActivities 12 the card gets 12. With seriesId 5 and a
                // null total it gets 0.
                activity.activity.totalActivities ?: 0
            } else {
                0
            }

        VerticalActivityCard(
            onActivityClicked = onClick,
            cardHeight = trendingCardHeight,
            cardWidth = trendingCardWidth,
            activity = activity.activity,
            typography = typography,
            category = category,
            seriesCount = seriesCount,
        )
    }
}
