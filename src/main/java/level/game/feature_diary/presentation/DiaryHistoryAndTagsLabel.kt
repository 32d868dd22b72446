/*
 * Renders one tag label as centered titleSmall text. It is white when its index equals the
 * selected tag index and levelGrayColor otherwise, so color is the only thing that marks the
 * selection.
 */
package level.game.feature_diary.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import level.game.level_core.ui.levelGrayColor

class DiaryHistoryAndTagsLabel(
    private val title: String,
    private val tagSelectedIndex: Int,
    private val index: Int,
    private val typography: Typography,) {
    /**
     * substringBefore returns the whole title when there is no space, so "Work notes" shows "Work"
     * and a single-word "Work" also shows "Work".
     */
    @Composable
    operator fun invoke() {
        // Only the first word of the tag title is shown
        Text(
            text = title.substringBefore(" "),
            color = if (tagSelectedIndex == index) Color.White else levelGrayColor,
            textAlign = TextAlign.Center,
            style =
            if (tagSelectedIndex == index) typography.titleSmall
            else typography.titleSmall,
        )
    }

}
