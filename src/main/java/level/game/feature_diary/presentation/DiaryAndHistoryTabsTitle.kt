/*
 * Renders a tab title as centered white text in the given typography's titleSmall style, with 10
 * dp of padding on the left and right.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class DiaryAndHistoryTabsTitle(private val typography: Typography, private val title: String) {
    /**
     * Marked Composable, so an instance must be invoked as title() from inside other composable
     * content; the style comes from the typography passed in, not from a theme lookup.
     */
    @Composable
    operator fun invoke() {
        Text(
            modifier = Modifier
                .padding(horizontal = 10.dp),
            text = title,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = typography.titleSmall,
        )
    }

}
