/*
 * A static intro shown before the journey starts. It keeps no state and only forwards Back and
 * Start taps to the caller's callbacks, which decide where to go next.
 */
package level.game.feature_today.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Introduces the journey before it is started. */
@Composable
fun JourneyIntroScreen(backAction: () -> Unit, startAction: () -> Unit) {
    // Fills the screen with 20dp padding and 16dp gaps between the back button, the texts and the
    // start button.
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        TextButton(onClick = backAction) { Text("Back") }
        Text("Your journey", color = Color.White)
        Text("A path of stages, each a few series to play in order. Finish a stage to unlock the next.", color = Color.White)
        Button(onClick = startAction) { Text("Start") }
    }
}
