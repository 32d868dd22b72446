/*
 * Draws one line for an activity card: a small circular coach thumbnail followed by the coach name
 * in white, single-line, ellipsized small body text.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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

import level.game.level_core.components.SpacerWidth5
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl

@Composable
internal fun CoachRowContent(activity: ActivityResponse, typography: Typography) {
    // The whole row is left out only when the name is exactly "0". A null name passes this check
    // and shows as empty text.
    if (activity.coachName != "0") {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no thumbnail URL the image is skipped, but the 5 dp spacer still follows, so
            // the name starts slightly indented.
            activity.coachThumbnail?.let { thumbnailUrl ->
                thumbnailUrl.loadImageForThisUrl(
                    modifier = Modifier.clip(CircleShape).background(Color.White),
                    width = 18.dp,
                    height = 18.dp
                )
            }
            SpacerWidth5()
            // One line with an ellipsis keeps long names from making the card taller.
            Text(
                text = activity.coachName ?: "",
                style = typography.bodySmall,
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
