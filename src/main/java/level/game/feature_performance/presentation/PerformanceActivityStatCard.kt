/*
 * Draws one clickable Material 3 card in the given container color. Inside is a 40 dp icon
 * described by the title, a column with the title and a count line, and the XP at the row's end,
 * all text in white.
 */
package level.game.feature_performance.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * One activity stat: the count of completed sessions of a kind and the XP they earned.
 */
@Composable
internal fun PerformanceActivityStatCard(
    onClick: () -> Unit,
    typography: Typography,
    title: String,
    subtitle: String,
    value: Int,
    xp: Int,
    @DrawableRes icon: Int,
    containerColor: Color,
) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = containerColor),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = title,
                modifier = Modifier.size(40.dp),
            )
            // Weight 1 lets this column take all spare width, which pushes the XP text to the
            // card's end edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, color = Color.White, style = typography.titleSmall)
                // The count and subtitle are joined with a space; for value 3, subtitle "sessions"
                // and xp 120 the card reads "3 sessions" and "120 XP".
                Text(text = "$value $subtitle", color = Color.White, style = typography.bodySmall)
            }
            Text(text = "$xp XP", color = Color.White, style = typography.titleSmall)
        }
    }
}
