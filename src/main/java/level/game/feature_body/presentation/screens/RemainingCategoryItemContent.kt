/*
 * Renders one category card in a lazy list. It takes the item at the given index and fills the
 * card with that category's name and image URL. The card's width and height come from the floats
 * given at construction. A click passes the category name to the selection callback.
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

// Item content of the remaining categories list.
class RemainingCategoryItemContent(private val items: List<Any?>, private val onCategorySelected: (String) -> Unit, private val categoryCardWidth: Float, private val categoryCardHeight: Float, private val typography: Typography) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An out-of-range index or an item that is not a WorkoutCategoryItem throws here.
        val category = items[index] as WorkoutCategoryItem
        // The click lambda is rebuilt only when the callback or the category changes; otherwise
        // the card gets the same instance.
        val onClick = remember(onCategorySelected, category) { { onCategorySelected(category.category) } }
        // The float sizes are wrapped as Dp directly, so 160f becomes 160.dp.
        BoxCardWithoutFillImage(onClick, Dp(categoryCardWidth), Dp(categoryCardHeight), category.categoryUrl, category.category, typography = typography, backgroundColor = activityCardBackgroundColor, staticThumbnail = R.drawable.body_main_screen_header, textColor = Color.White)
    }
}
