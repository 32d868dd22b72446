/*
 * Draws a static how-to page: a heading, one line per app tab and a button that runs the caller's
 * backAction.
 */
package level.game.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** How to use the app: the tabs in turn, and a button back to where the user came from. */
@Composable
internal fun IntroPage(backAction: () -> Unit) {
    // The lines appear in list order; each pair is a tab name and its description, shown joined as
    // "Tab: description".
    val steps = listOf(
        "Today" to "Your plan for the day, your streak and what is new.",
        "Mind" to "Meditations by goal, coach and language.",
        "Body" to "Workouts, yoga and breathwork.",
        "Sleep" to "Stories and sounds to fall asleep to.",
        "Insights" to "Your progress, leagues and streaks.",
    )
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text("How to use Level", color = Color.White)
        steps.forEach { (tab, text) -> Text("$tab: $text", color = Color.White) }
        // The button fills the width; the page does not navigate by itself and only calls
        // backAction.
        Button(onClick = backAction, modifier = Modifier.fillMaxWidth()) { Text("Got it") }
    }
}
