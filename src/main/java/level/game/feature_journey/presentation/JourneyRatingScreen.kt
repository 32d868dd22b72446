/*
 * Shows and edits the rating of one activity in a journey series, with all values held in
 * JourneyViewModel. The screen sends GetRating on entry, Rating and RatingText on each edit, and
 * RatingSubmit on submit, then redraws from the values passed back in. Once submitted is true, the
 * stars, the note and the button are locked.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.ApiLoader

/** Rates a journey series from 1 to 5 stars with an optional note; a submitted rating is shown as given. */
@Composable
fun JourneyRatingScreen(
    loading: Boolean,
    activityId: Int,
    seriesId: Int,
    journeyId: Int,
    ratingText: String,
    ratingValue: Int,
    imageUrl: String,
    seriesName: String,
    coachName: String,
    onEvent: (JourneyEvent) -> Unit,
    submitted: Boolean,
    closeScreen: (Boolean) -> Unit
) {
    // Refetches only when one of the three ids changes. The view model marks a stored rating above
    // 0 as submitted, so a rating given before opens read-only.
    LaunchedEffect(journeyId, seriesId, activityId) { onEvent(JourneyEvent.GetRating(journeyId, seriesId, activityId)) }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = { closeScreen(true) }) { Text("Close") }
        AsyncImage(model = imageUrl, contentDescription = seriesName, modifier = Modifier.size(120.dp))
        Text(seriesName, color = Color.White)
        Text(coachName, color = Color.White)
        Row {
            (1..5).forEach { star ->
                TextButton(onClick = { if (!submitted) onEvent(JourneyEvent.Rating(star)) }) {
                    Text(if (star <= ratingValue) "★" else "☆", color = Color(0xFFFFC107))
                }
            }
        }
        // The field shows ratingText, so each keystroke goes through the view model and back
        // before it appears.
        OutlinedTextField(
            value = ratingText,
            onValueChange = { onEvent(JourneyEvent.RatingText(it)) },
            enabled = !submitted,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Tell us more") }
        )
        if (submitted) Text("Thanks for your rating!", color = Color.White)
        else Button(onClick = { onEvent(JourneyEvent.RatingSubmit(journeyId, seriesId, activityId)) }, enabled = ratingValue > 0) { Text("Submit") }
        if (loading) ApiLoader()
    }
}
