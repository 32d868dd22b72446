/*
 * Draws the white "Explore Coaches" heading as a lazy grid item, in the displaySmall style of the
 * supplied typography.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

@Suppress("kotlin:S117")
class ExploreTitle(
    private val typography: Typography
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // Filling the cell width makes TextAlign.Start pin the text to the cell's leading edge,
        // whatever width the text itself needs.
        Text(
            text = "Explore Coaches",
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Start,
            style = typography.displaySmall
        )
    }
}
