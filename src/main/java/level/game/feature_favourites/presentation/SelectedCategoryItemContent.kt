/*
 * Renders one item of the selected category as a vertical activity card inside a lazy list, sized
 * by the series card dimensions.
 */
package level.game.feature_favourites.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/**
 * Holds the whole list and the card sizes, and each call picks one item by index, so one instance
 * can serve every row.
 */
internal class SelectedCategoryItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val seriesCardItemHeight: Float,
    private val seriesCardItemWidth: Float,
    private val typography: Typography,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit
) {
    /**
     * The Float sizes become dp here, so a height of 120f is drawn as 120.dp.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, because an out-of-range index throws before any card is
        // drawn.
        val response = items[index]
        // showFavIcon is fixed to true, a null totalActivities shows as 0, and the heart click
        // removes this response.
        VerticalActivityCard(
            onActivityClicked = onActivityClicked,
            cardHeight = seriesCardItemHeight.dp,
            cardWidth = seriesCardItemWidth.dp,
            activity = response,
            typography = typography,
            category = response.getFormattedCategoryStringForThisActivity(),
            seriesCount = response.totalActivities ?: 0,
            showFavIcon = true,
            onRemovedFromFavs = RemoveFromFavsAction(onRemovedFromFavs, response),
        )
    }
}
