package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.purpleIconColor

private const val SHOWN_CATEGORIES = 6

/**
 * A row of category chips; selectedCategory is highlighted. Unless showAllCategories, only the
 * first few show, followed by a "More" chip that runs onOpenOverlay.
 */
@Composable
fun CategoriesSection(
    categories: List<String>,
    typography: Typography,
    onCategoryClicked: (String) -> Unit,
    selectedCategory: String = "",
    showAllCategories: Boolean = false,
    onOpenOverlay: () -> Unit = {},
) {
    val shown = if (showAllCategories) categories else categories.take(SHOWN_CATEGORIES)
    LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(shown) { category ->
            CategoryChip(category, typography, category == selectedCategory) { onCategoryClicked(category) }
        }
        if (shown.size < categories.size) {
            item { CategoryChip("More", typography, false, onOpenOverlay) }
        }
    }
}

@Composable
private fun CategoryChip(text: String, typography: Typography, selected: Boolean, onClick: () -> Unit) {
    Text(
        text, color = Color.White, style = typography.labelMedium,
        modifier = Modifier
            .bounceClick(onClick = onClick)
            .background(if (selected) purpleIconColor else activityCardBackgroundColor, RoundedCornerShape(20.dp))
            .padding(horizontal = 15.dp, vertical = 8.dp),
    )
}
