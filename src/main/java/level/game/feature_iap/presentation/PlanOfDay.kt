/*
 * Shows one day-plan activity as a fixed-size card with its name and duration. Size and typography
 * come from the caller.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_iap.data.IapPlanOfDay

/** One activity of an IAP course's day plan: its name and length in minutes. */
@Composable
fun PlanOfDay(day: IapPlanOfDay, boxHeight: Dp, boxWidth: Dp, typography: Typography) {
    // The card keeps the caller's exact size, so long names are not given extra room.
    Card(Modifier.size(boxWidth, boxHeight)) {
        Column(Modifier.padding(8.dp)) {
            Text(day.activityName, style = typography.titleSmall)
            // time is shown as a number followed by "min".
            Text("${day.time} min", style = typography.bodySmall)
        }
    }
}
