/*
 * Draws the centered white "Okay" label for use inside a Row, with the compact title typography.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.levelCompactTypography

@Composable
fun RowScope.AffirmationMainScreenOkayLabel(
) {
	// The 5dp vertical padding and the 20sp line height together set the label's height within the
	// row.
	Text(
		modifier = Modifier.padding(
			vertical = 5.dp,
		),
		text = "Okay",
		color = Color.White,
		textAlign = TextAlign.Center,
		lineHeight = 20.sp,
		style = levelCompactTypography.titleMedium,
	)
}
