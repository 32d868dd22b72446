package level.game.feature_steps_counter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import java.text.SimpleDateFormat
import java.util.Locale
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkYellow

/**
 * One day of the week row: its short name and day of month; the selected day is filled yellow.
 */
@Composable
fun DayBox(
    onClick: (Long) -> Unit,
    date: Long,
    isSelected: Boolean,
    width: Dp,
    typography: Typography,
    height: Dp
) {
    val textColor = if (isSelected) Color.Black else Color.White
    Column(
        modifier = Modifier
            .size(width, height)
            .background(if (isSelected) darkYellow else activityCardBackgroundColor, RoundedCornerShape(12))
            .clickable { onClick(date) },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(SimpleDateFormat("EEE", Locale.getDefault()).format(date), color = textColor, style = typography.labelSmall)
        Text(SimpleDateFormat("d", Locale.getDefault()).format(date), color = textColor, style = typography.titleMedium)
    }
}
