/*
 * Draws the white, start-aligned "Your Favorite Coaches" heading as a lazy grid item, using the
 * displaySmall style of the supplied typography.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Suppress("kotlin:S117")
class FavoritesTitle(
    private val typography: Typography
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // The 40dp top padding is applied before fillMaxWidth, so it adds a gap above the text and
        // separates it from earlier grid rows, while the text still fills the cell width.
        Text(
            text = "Your Favorite Coaches",
            modifier = Modifier.padding(top = 40.dp).fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Start,
            style = typography.displaySmall
        )
    }
}
