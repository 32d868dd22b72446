package level.game.level_core.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The sign-off at the foot of the payment page.
 */
@Composable
fun BetterPerformanceBanner(typography: Typography) {
    Column(Modifier.fillMaxWidth().padding(40.dp), horizontalAlignment = Alignment.Start) {
        Text("Better mind,", color = Color.White.copy(alpha = 0.3f), style = typography.displayMedium)
        Text("better performance", color = Color.White.copy(alpha = 0.3f), style = typography.displayMedium)
    }
}
