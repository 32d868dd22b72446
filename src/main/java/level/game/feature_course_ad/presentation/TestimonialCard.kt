/*
 * Draws one testimonial as a clickable card: the avatar loaded by Coil, then name, stars and
 * review in a column. The caller passes selection and click handling in, so the card holds no
 * state.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** One testimonial of the course page: avatar, name, star rating and review; the selected one is outlined. */
@Composable
fun TestimonialCard(
    imageUrl: String,
    name: String,
    rating: Int,
    review: String,
    typography: Typography,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        border = if (isSelected) BorderStroke(2.dp, Color.White) else null
    ) {
        Row(Modifier.padding(8.dp)) {
            AsyncImage(model = imageUrl, contentDescription = name, modifier = Modifier.size(40.dp))
            Column(Modifier.padding(start = 8.dp)) {
                Text(name, style = typography.titleSmall)
                // The rating is clamped to 0..5 before repeat, so 7 shows five stars and -1 shows
                // none instead of throwing.
                Text("★".repeat(rating.coerceIn(0, 5)), style = typography.bodySmall)
                Text(review, style = typography.bodyMedium)
            }
        }
    }
}
