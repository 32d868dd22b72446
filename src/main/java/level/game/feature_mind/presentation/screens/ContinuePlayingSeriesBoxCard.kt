/*
 * Draws one card in a continue-playing row for a started series: a fixed-size box with a text
 * column and a heart icon laid over its top-right corner. The caller decides the favourite state
 * and supplies the content slot. A tap on the card hands the series back through onSeriesClick,
 * and a tap on the heart calls onFavorite.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.level_core.ui.likeButtonColor
import level.game.level_resources.R

/**
 * Continue-playing card of a started series, the series counterpart of ContinuePlayingBoxCard:
 * headline in [color], series name, [seriesCardContent] below, and a favourite toggle.
 */
@Composable
internal fun ContinuePlayingSeriesBoxCard(
    previousPlayedSeries: PreviousPlayedSeries,
    headline: String,
    color: Color,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
    seriesCardContent: @Composable () -> Unit,
    onSeriesClick: (PreviousPlayedSeries) -> Unit,
    isFavorite: Boolean,
    onFavorite: () -> Unit,
) {
    // The whole box is clickable. The icon carries its own clickable and is drawn above the
    // column, so taps on the heart go to onFavorite rather than opening the series.
    Box(Modifier.width(cardWidth).height(cardHeight).clickable { onSeriesClick(previousPlayedSeries) }) {
        // The 10 dp inset matches the padding around the icon, so the text and the heart line up
        // at the top.
        Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(headline, color = color, style = typography.bodySmall)
            // A series with a null name shows empty text instead of failing.
            Text(previousPlayedSeries.name.orEmpty(), color = Color.White, style = typography.titleSmall)
            seriesCardContent()
        }
        // This is declared after the Column, so Box draws it on top. Because clickable comes
        // before padding and size, the tap area includes the padding: 15 + 2 × 10 = 35 dp square.
        Icon(
            painter = painterResource(if (isFavorite) R.drawable.favorite_activity else R.drawable.not_favorite),
            contentDescription = if (isFavorite) "Liked" else "Not liked",
            modifier = Modifier.align(Alignment.TopEnd).clickable(onClick = onFavorite).padding(10.dp).size(15.dp),
            tint = if (isFavorite) likeButtonColor else Color.White
        )
    }
}
