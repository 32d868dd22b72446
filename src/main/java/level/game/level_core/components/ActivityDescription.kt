/*
 * Shows an activity's description collapsed to COLLAPSED_LINES lines with an ellipsis. A tap
 * toggles it to full length with an animated size change and reports a line count to the caller.
 */
package level.game.level_core.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

private const val COLLAPSED_LINES = 3

/**
 * An activity's description, three lines until tapped, then whole; each tap hands
 * onDescriptionClick the number of lines now shown.
 */
@Composable
fun ActivityDescription(description: String, typography: Typography, onDescriptionClick: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    // This is updated on every text layout, so it holds the line count of the last drawn state;
    // while collapsed that count is at most 3.
    var lines by remember { mutableStateOf(0) }
    Text(
        description,
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .animateContentSize()
            .clickable {
                expanded = !expanded
                // This runs before the toggle is laid out, so the caller receives the count shown
                // before this tap: a seven-line description passes 3 when expanding and 7 when
                // collapsing.
                onDescriptionClick(lines)
            },
        color = Color.White.copy(alpha = 0.7f),
        style = typography.bodyMedium,
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { lines = it.lineCount },
    )
}
