/*
 * Shows the account-deletion warning as fully opaque white 14sp text in the light font resource;
 * no line height is passed, so the Text default applies.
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
fun AnimatedVisibilityScope.DeleteAccountWarningText() {
    // Not wrapped in remember, so each recomposition creates a new FontFamily.
    val quickSandLight = FontFamily(
        Font(R.font.light)
    )
    Text(
        text = "By deleting your account you will loose access to your progress and favourite activities!",
        color = Color.Companion.White,
        fontSize = 14.sp, fontFamily = quickSandLight
    )
}
