/*
 * Shows the account-deletion info message as white text at 80% opacity, in the regular font
 * resource at 14sp with a 20sp line height.
 */
package level.game.feature_profile.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import level.game.level_resources.R

@Composable
fun AnimatedVisibilityScope.DeleteAccountInfoText() {
    // Not wrapped in remember, so each recomposition builds a new FontFamily from the font
    // resource.
    val quickSandRegular = FontFamily(
        Font(R.font.regular)
    )
    Text(
        text = "You can also pause your account and come back any time later. Keep your progress safe?",
        color = Color.Companion.White.copy(alpha = 0.8f), fontSize = 14.sp, fontFamily =
            quickSandRegular, lineHeight = 20.sp
    )
}
