/*
 * Shows one workout from SingleWorkoutScreenState as a lazy list: a header item with coach,
 * description, the like, share and download row and the DND switch, then one row per playlist
 * exercise, then the start button and a fixed closing item. Taps leave as BodySectionEvents
 * through onAction, directly or wrapped in action objects, and their results come back through
 * state. The only local state is the remembered video URL and the description's line limit. With
 * no workout in the state, a placeholder item is all that is shown.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import unnamed.levelContext

/**
 * One workout: its name, coach and description, the exercises it is made of (one expanded at a
 * time), favourite, share, download or delete, the DND switch and the start button. A paid workout
 * sends a user without premium to [onPaymentClicked]; a downloaded one starts from its stored file.
 */
@Composable
fun SingleWorkoutDetailsScreen(
    eventHelper: EventHelper,
    state: SingleWorkoutScreenState,
    onAction: (BodySectionEvents) -> Unit,
    onPlayClicked: (String, String, String, String, String, String, String) -> Unit,
    isFromDownloads: Boolean,
    onBackClicked: () -> Unit,
    onPaymentClicked: () -> Unit,
) {
    val levelContext = levelContext()
    val context = LocalContext.current
    val typography = levelContext.typography ?: levelCompactTypography
    val workout = state.singleWorkoutData?.workout
    // Recomputed whenever the workout changes. From downloads, activityUrl is used. Otherwise the
    // elvis binds to the else branch only, so a non-empty hlsUrl wins and an empty or null one
    // falls back to activityUrl; for example, hlsUrl "" gives activityUrl. The value sits in a
    // state holder that StartWorkoutAction receives.
    val videoUrl = remember(workout) {
        mutableStateOf(if (isFromDownloads) workout?.activityUrl else workout?.hlsUrl?.takeIf { it.isNotEmpty() } ?: workout?.activityUrl)
    }
    // The description starts at three lines; a tap raises the limit to Int.MAX_VALUE, which shows
    // it in full.
    val linesOfDescription = remember { mutableIntStateOf(3) }
    LevelScaffold(
        title = { Text(text = workout?.name ?: "", style = typography.titleMedium, color = Color.White) },
        onBack = onBackClicked,
    ) {
        // Returning from the builder stops here, so no other item is added. Past this check,
        // workout is smart-cast to non-null.
        if (workout == null) {
            item(content = BodyMainScreenLambda4.content)
            return@LevelScaffold
        }
        item {
            Text(workout.coachName ?: "", style = typography.bodyMedium, color = Color.White, modifier = Modifier.padding(horizontal = 20.dp))
            Text(
                workout.description ?: "",
                style = typography.bodySmall,
                color = Color.White,
                maxLines = linesOfDescription.intValue,
                modifier = Modifier.padding(20.dp).clickable { SetLinesOfDescriptionAction(linesOfDescription)(Int.MAX_VALUE) },
            )
            Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // The label follows state.isFavourite; the toggle itself goes through
                // ToggleFavoriteAction with this workout.
                Text(if (state.isFavourite) "Liked" else "Like", color = Color.White, modifier = Modifier.clickable(onClick = ToggleFavoriteAction(onAction, workout)))
                Text("Share", color = Color.White, modifier = Modifier.clickable(onClick = ShareWorkoutAction(eventHelper, onAction, state)))
                // Branch order matters. Arriving from downloads or a finished download shows
                // Delete, and an ongoing download shows a label with no click. Only otherwise is
                // Download offered, with onPaymentClicked handed to its action.
                when {
                    isFromDownloads || state.downloadState == DownloadProgress.DownloadFinished ->
                        Text("Delete", color = Color.White, modifier = Modifier.clickable(onClick = ConfirmDeleteWorkoutAction(levelContext, onAction, context, workout)))
                    state.downloadState == DownloadProgress.IsDownloading -> Text("Downloading", color = Color.White)
                    else -> Text("Download", color = Color.White, modifier = Modifier.clickable(onClick = StartSingleWorkoutDownloadAction(onAction, context, levelContext, onPaymentClicked, workout)))
                }
            }
            Row(Modifier.fillMaxWidth().padding(20.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                Text("Do not disturb", color = Color.White)
                // The switch only mirrors state.isDndModeOn; a flip goes to DndModeToggleAction
                // and shows once the state changes.
                Switch(checked = state.isDndModeOn, onCheckedChange = DndModeToggleAction(onAction, levelContext, eventHelper, context))
            }
        }
        // A null playlist gives no rows. An exercise counts as expanded when it equals
        // state.currentlyExpandedWorkoutItem, and that single field is why only one can be open. A
        // tap sends ToggleSingleActivityCard with the exercise.
        items(state.singleWorkoutData?.playlist ?: emptyList()) { exercise ->
            val expanded = state.currentlyExpandedWorkoutItem == exercise
            Text(
                (if (expanded) "- " else "+ ") + (exercise.name ?: ""),
                style = typography.bodyMedium,
                color = if (expanded) purpleIconColor else Color.White,
                modifier = Modifier.fillMaxWidth().clickable { onAction(BodySectionEvents.ToggleSingleActivityCard(exercise)) }.padding(horizontal = 20.dp, vertical = 10.dp),
            )
        }
        item {
            // Locking needs all three: isPaid equal to 1, no premium, and not opened from
            // downloads. A workout with isPaid 1, for a non-premium user outside downloads, shows
            // Unlock with Premium and opens payment; the same workout opened from downloads
            // starts.
            val locked = workout.isPaid == 1 && !levelContext.isCurrentUserPremium.value && !isFromDownloads
            LevelButton(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                onClick = if (locked) onPaymentClicked else StartWorkoutAction(onPlayClicked, state, videoUrl),
                backgroundColor = purpleIconColor,
                text = if (locked) "Unlock with Premium" else "Start Workout",
                textStyle = typography.titleSmall,
            )
        }
        // A fixed closing item after the button.
        item(content = SingleWorkoutDetaiScreenLambda1.content)
    }
}
