/*
 * Renders one favorite coach as a lazy grid card. It looks the entry up by index and routes taps
 * through FavoriteCoachClick, which reports coachId and name.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import level.game.level_core.data.FavoriteCoachItem

@Suppress("kotlin:S117")
class FavoriteCoachCard(
    private val items: List<FavoriteCoachItem>,
    private val cardHeight: Float,
    private val cardWidth: Float,
    private val typography: Typography,
    private val onCoachClicked: (String, String) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Arguments after the named pair are positional, so they must keep CoachCard's order:
        // image, name, typography, click handler, then a fixed color and the flag true.
        CoachCard(
            cardHeight = cardHeight, cardWidth = cardWidth, item.coachThumbnail, item.name,
            typography,
            FavoriteCoachClick(onCoachClicked, item), Color(0xFFBA9012), true
        )
    }
}
