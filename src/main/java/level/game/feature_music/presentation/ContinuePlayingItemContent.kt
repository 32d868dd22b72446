/*
 * Renders one continue-playing entry in a lazy list: the index picks a ContinuedCategory from
 * items, IncompletePlaylistItem draws it with the stored card width, height and typography, and a
 * tap reports that category to the click callback.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import level.game.level_core.data.ContinuedCategory

internal class ContinuePlayingItemContent(
    private val items: List<ContinuedCategory>,
    private val onContinuePlayingCardClicked: (ContinuedCategory) -> Unit,
    private val continuePlayingCardWidth: Dp,
    private val continuePlayingCardHeight: Dp,
    private val typography: Typography,
) {
    @Composable
    fun Content(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside the bounds of items throws here, so the caller's item count must match
        // this list.
        val category = items[index]
        IncompletePlaylistItem(
            { onContinuePlayingCardClicked(category) },
            category,
            continuePlayingCardWidth,
            continuePlayingCardHeight,
            typography,
        )
    }
}
