/*
 * Shows a faded gray hint whose wording follows the verification state: a code prompt on step 2,
 * otherwise a phone or email prompt.
 */
package level.game

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import level.game.event.HomeScreenState

@Composable
fun VerificationPrompt(
    typography: Typography,
    rootState: State<HomeScreenState>,
) {
    Text(
        when {
            rootState.value.verificationStep == 2 -> "Enter the 6 digit OTP code"
            rootState.value.isForPhone -> "Enter Phone Number"
            else -> "Enter Email"
        },
        color = Color.Gray.copy(alpha = 0.5f),
        style = typography.bodyMedium
    )
}
