/*
 * Renders one entry of a lazy list of previously played series as a card headed "Meditation
 * Series". One instance holds the list, the favorite map, the sizes and the callbacks. The list
 * calls it once for each index, and the coach name row fills the card body.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import level.game.feature_mind.data.PreviousPlayedSeries

internal class PreviousSeriesItem(
    private val items: List<PreviousPlayedSeries>,
    private val favoriteMap: Map<String, Boolean>,
    private val cardHeight: Float,
    private val cardWidth: Float,
    private val typography: Typography,
    private val navigateToSeriesDetails: (
        PreviousPlayedSeries,
        String,
        Int
    ) -> Unit,
    private val onFavoriteClicked: (String, Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val series = items[index]
        val color = Color(0xFF8FCECD)
        ContinuePlayingSeriesBoxCard(
            previousPlayedSeries = series,
            headline = "Meditation Series",
            color = color,
            cardHeight = cardHeight.dp,
            cardWidth = cardWidth.dp,
            typography = typography,
            seriesCardContent = {
                CoachNameRow(
                    series,
                    typography
                )
            },
            onSeriesClick = remember(navigateToSeriesDetails) { SeriesNavigationClick(navigateToSeriesDetails) },
            isFavorite = favoriteMap[series.seriesId.toString()] ?: false,
            onFavorite = remember(onFavoriteClicked, series) { FavoriteClickAction(onFavoriteClicked, series) }
        )
    }
}
