/*
 * Renders one lazy-list entry as a category card: the entry at the index is cast to
 * WorkoutCategoryItem, a remembered CategoryClickAction forwards its category on click, and stored
 * sizes and typography style the card.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.feature_body.data.WorkoutCategoryItem
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_resources.R

/**
 * Sizes are kept as Float and wrapped into Dp only at draw time, e.g. 160f becomes 160.dp.
 */
class ExploreIndexedItemContent(
    private val items: List<Any?>,
    private val navigateToCategoryDetails: (String) -> Unit,
    private val categoryCardWidth: Float,
    private val categoryCardHeight: Float,
    private val typography: Typography,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry must be a WorkoutCategoryItem; any other type throws ClassCastException, and
        // an index outside the list throws IndexOutOfBoundsException.
        val item = items[index] as WorkoutCategoryItem
        // Click handler is kept across recompositions until the callback or item changes.
        val value3 = remember(navigateToCategoryDetails, item) {
            CategoryClickAction(navigateToCategoryDetails, item)
        }
        // Width and height are both positional, so swapping them still compiles.
        BoxCardWithoutFillImage(
            value3,
            Dp(categoryCardWidth),
            Dp(categoryCardHeight),
            item.categoryUrl,
            item.category,
            typography = typography,
            backgroundColor = activityCardBackgroundColor,
            staticThumbnail = R.drawable.body_main_screen_header,
            textColor = Color.White,
        )
    }
}
