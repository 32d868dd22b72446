/*
 * Reads ServerFailureViewModel's state and sends it events: each keystroke in the email field
 * sends OnEmailChange, and Next sends NextButtonClicked. Once the state says the email was sent,
 * the field and button give way to a thank-you line. The retry button stays in both cases.
 */
package level.game.feature_server_failure.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import level.game.feature_server_failure.events.ServerFailureEvents

/**
 * Shown while the backend is down: the user can leave an email to hear when it is back, or try
 * again ([onRetry]).
 */
@Composable
fun ServerFailureScreen(onRetry: () -> Unit) {
    val viewModel = hiltViewModel<ServerFailureViewModel>()
    // collectAsState recomposes the screen whenever the view model publishes a new state.
    val state by viewModel.serverFailureState.collectAsState()
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("We are having trouble reaching our servers.")
        if (state.isEmailSent) {
            Text("Thanks! We will email you when we are back.")
        } else {
            // The field shows state.userEmailId, so typed text appears only after the view model
            // stores it through the event.
            OutlinedTextField(
                value = state.userEmailId,
                onValueChange = { viewModel.onEvent(ServerFailureEvents.OnEmailChange(it)) },
                label = { Text("Email") },
                modifier = Modifier.fillMaxWidth()
            )
            Button(onClick = { viewModel.onEvent(ServerFailureEvents.NextButtonClicked) }, modifier = Modifier.fillMaxWidth()) {
                Text("Next")
            }
        }
        TextButton(onClick = onRetry) { Text("Try again") }
    }
}
