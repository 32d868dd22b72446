/*
 * Draws one row of the browse-by-categories lazy list. For a given index it shows a card with that
 * category's name and thumbnail, and a BrowseByCategoriesCardClick built for the same index
 * handles taps on it. Card sizes, typography and the click callback are fixed when this object is
 * built, so each call differs only by index.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import kotlin.Unit
import level.game.level_resources.R
import level.game.feature_mind.data.MeditationTechniques
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.ui.mindCategoryColor3

internal class BrowseByCategoriesItemContent(
    private val categoryCardWidth: Dp,
    private val categoryCardHeight: Dp,
    private val categories: List<MeditationTechniques>,
    private val typography: Typography,
    private val onCategoryClicked: Function3<String, String, String, Unit>
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // Index must lie within categories, or these lookups throw IndexOutOfBoundsException.
        // Every card gets the same fixed background colour.
        BoxCardWithoutFillImage(
            title = categories[index].name,
            thumbnailUrl = categories[index].thumbnailUrl,
            onCardClicked = BrowseByCategoriesCardClick(
                onCategoryClicked = onCategoryClicked,
                categories = categories,
                index = index
            ),
            cardWidth = categoryCardWidth,
            cardHeight = categoryCardHeight,
            backgroundColor = mindCategoryColor3,
            typography = typography,
            // A category without its own thumbnail shows the default meditation art.
            staticThumbnail = R.drawable.default_meditation_thumbnail
        )
    }
}
