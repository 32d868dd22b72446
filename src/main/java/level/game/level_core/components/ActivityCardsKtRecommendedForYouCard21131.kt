/*
 * Draws the coach line of a recommendation card. When the coach name is non-null, not "0" and not
 * empty, it shows a row with an optional circular 18dp coach thumbnail, a spacer and the name in
 * white. Otherwise it shows an empty 18dp-tall spacer in its place.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl

/**
 * index must lie within recommendations; each read looks the item up in the list again.
 */
@Composable
fun RecommendedForYouCard2113(
    recommendations: List<ActivityResponse>,
    index: Int,
    typography: Typography
) {
    // The coach row is shown only for a real coach name; otherwise keep the same height
    if (recommendations[index].coachName != null && recommendations[index].coachName != "0" && recommendations[index].coachName != "") {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The thumbnail is drawn only for a non-null URL; without it, the spacer and name
            // start at the row's left edge.
            recommendations[index].coachThumbnail?.let {
                it.loadImageForThisUrl(
                    modifier = Modifier.clip(CircleShape)
                        .background(Color.White),
                    width = 18.dp,
                    height = 18.dp
                )
            }

            SpacerWidth5()

            // The elvis fallback is needed because a list lookup is not smart-cast after the null
            // check above. Long names are cut to a single ellipsized line.
            Text(
                modifier = Modifier,
                text = recommendations[index].coachName ?: "",
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.bodySmall
            )
        }
    }else{
        // Reserves the thumbnail's 18dp height in place of the coach row.
        Spacer(
            modifier = Modifier.height(18.dp)
        )
    }
}
