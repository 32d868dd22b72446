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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * The sign-off at the foot of a section's main screen.
 */
@Composable
fun LevelMadeMindfullyBanner(typography: Typography = levelContext().typography ?: levelCompactTypography) {
    Column(Modifier.fillMaxWidth().padding(40.dp), horizontalAlignment = Alignment.Start) {
        Text("Made", color = Color.White.copy(alpha = 0.3f), style = typography.displayMedium)
        Text("mindfully", color = Color.White.copy(alpha = 0.3f), style = typography.displayMedium)
    }
}

/**
 * The one-line sign-off under a payment screen.
 */
@Composable
fun MadeMindfullyInIndia2(modifier: Modifier, typography: Typography) {
    Text("Made mindfully in India", modifier, color = Color.White.copy(alpha = 0.5f), style = typography.labelSmall, textAlign = TextAlign.Center)
}
