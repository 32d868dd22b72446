/*
 * Draws one bottom-aligned row for a previously played series, with the coach's small round
 * thumbnail and a single-line name. Nothing is drawn when the series has no coach.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.loadImageForThisUrl

@Composable
fun CoachNameRow(
    series: PreviousPlayedSeries,
    typography: Typography,
) {
    // A coach name of "0" means no coach is attached to the series.
    if (series.coachName != "0") {
        // fillMaxSize lets the row take all the space its parent offers, and Bottom alignment
        // lines the thumbnail and name up along the row's lower edge.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The thumbnail is copied into a local so the null check can smart-cast it; a missing
            // thumbnail just drops the image.
            val coachThumbnail = series.coachThumbnail
            if (coachThumbnail != null) {
                coachThumbnail.loadImageForThisUrl(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color.White),
                    height = 18.dp,
                    width = 18.dp
                )
            }
            // The spacer is placed even without a thumbnail, so a gap is still left before the
            // name.
            SpacerWidth5()
            // A null coach name passes the "0" check above and shows as empty text. Long names are
            // cut to one line with an ellipsis.
            Text(
                text = series.coachName.orEmpty(),
                color = Color.White,
                style = typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}
