/*
 * Renders a tab title as centred white text in the titleSmall style of the given typography,
 * suited to a tab's text slot. It draws the same styling as the title built inline in the tab
 * content composable.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

internal class PerformanceTabTitle(
    private val typography: Typography,
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = title,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = typography.titleSmall
        )
    }
}
