package level.game.feature_favourites.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/**
 * Renders one favourite as a vertical card in a lazy list. showFavIcon is always true, so a heart
 * tap removes the item from favourites.
 */
internal class RecentSectionItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalCardHeight: Float,
    private val verticalCardWidth: Float,
    private val typography: Typography,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items; an out-of-range index throws.
        val response = items[index]
        // A null totalActivities is shown as 0 and passed on as seriesCount.
        val count = response.totalActivities ?: 0
        VerticalActivityCard(
            onActivityClicked = onActivityClicked,
            cardHeight = verticalCardHeight.dp,
            cardWidth = verticalCardWidth.dp,
            activity = response,
            typography = typography,
            category = response.getFormattedCategoryStringForThisActivity(),
            seriesCount = count,
            showFavIcon = true,
            onRemovedFromFavs = {
                onRemovedFromFavs(response)
            },
        )
    }
}
