package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_resources.R

/**
 * A section's header: the header picture (imageUrl over headerImage) fading into
 * backgroundColor, with the title, a search bar showing searchHint that runs onSearchClick, and
 * the categories' chips over its bottom; with showBackButton a back button sits at its top.
 */
@Composable
fun HeaderWithCategories(
    headerImage: Int,
    headerHeight: Dp,
    title: String,
    categories: List<String>,
    backgroundColor: Color,
    typography: Typography,
    searchHint: String,
    onSearchClick: () -> Unit,
    imageUrl: String? = null,
    onCategoryClick: (String) -> Unit = {},
    showBackButton: Boolean = false,
    onBack: () -> Unit = {},
) {
    Box(Modifier.fillMaxWidth()) {
        HeaderWithGradient(headerImage, backgroundColor, headerHeight, imageUrl = imageUrl)
        if (showBackButton) {
            Icon(
                painterResource(R.drawable.back_btn_toolbar), "navigate_back",
                Modifier.statusBarsPadding().padding(20.dp).size(18.dp).bounceClick(onClick = onBack), tint = Color.White,
            )
        }
        Column(Modifier.align(Alignment.BottomStart).padding(bottom = 10.dp)) {
            Text(title, Modifier.padding(horizontal = 20.dp), color = Color.White, style = typography.headlineMedium)
            Text(
                searchHint, color = Color.White.copy(alpha = 0.6f), style = typography.bodyMedium,
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth()
                    .bounceClick(onClick = onSearchClick)
                    .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
                    .padding(horizontal = 20.dp, vertical = 12.dp),
            )
            CategoriesSection(categories, typography, onCategoryClick)
        }
    }
}
