package level.game.feature_payments.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelScaffold

/** The screen a purchase ends on (success, failure or pending): a title, a line and one button. */
@Composable
fun PaymentStatusScreen(
    title: String,
    message: String,
    actionText: String,
    onAction: () -> Unit,
    onBack: () -> Unit
) {
    LevelScaffold(title = { Text(title) }, onBack = onBack) {
        item { Text(message, Modifier.padding(16.dp)) }
        item { Button(onClick = onAction, modifier = Modifier.padding(16.dp)) { Text(actionText) } }
    }
}
