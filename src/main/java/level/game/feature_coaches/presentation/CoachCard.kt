/*
 * Draws a coach as a clickable column with a Coil-loaded picture above the name. A favourite gets
 * a 2 dp rounded border in the given color.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** One coach in the coach grids: picture and name; a favourite has a border in [borderColor]. */
@Composable
fun CoachCard(
    cardHeight: Float,
    cardWidth: Float,
    imageUrl: String,
    coachName: String,
    typography: Typography,
    onCoachClicked: () -> Unit,
    borderColor: Color = Color.Transparent,
    isFavorite: Boolean = false
) {
    // Padding comes before clickable, so the 6 dp margin lies outside the tap area.
    Column(Modifier.padding(6.dp).clickable(onClick = onCoachClicked), horizontalAlignment = Alignment.CenterHorizontally) {
        // Sizes are floats read as dp, width first: cardWidth 100f and cardHeight 110f give a
        // picture 100 dp wide and 110 dp tall. It is clipped to 12 dp corners; the border is added
        // only for a favourite, and with the default transparent color it stays invisible.
        AsyncImage(
            model = imageUrl,
            contentDescription = coachName,
            modifier = Modifier.size(cardWidth.dp, cardHeight.dp).clip(RoundedCornerShape(12.dp))
                .then(if (isFavorite) Modifier.border(2.dp, borderColor, RoundedCornerShape(12.dp)) else Modifier)
        )
        Text(coachName, color = Color.White, style = typography.bodyMedium)
    }
}
