/*
 * Wraps a tab title as an object usable wherever a composable lambda is expected, so each tab
 * carries its own index and the current selection into its rendering.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import level.game.level_resources.R

/**
 * Label of a login type tab; the selected tab is drawn in bold, the others in light.
 */
internal class LoginTypeLabel(
    private val index: Int,
    private val selectedIndex: Int,
    private val title: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only index equality decides the weight: with selectedIndex 1, tab 1 is bold and tab 0 is
        // light.
        val family = if (index == selectedIndex) {
            FontFamily(Font(R.font.bold))
        } else {
            FontFamily(Font(R.font.light))
        }
        Text(
            text = title, color = Color.White, fontSize = 18.sp,
            fontFamily = family, textAlign = TextAlign.Center,
        )
    }
}
