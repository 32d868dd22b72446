/*
 * Draws one lazy-list row as a vertical activity card. The item at the given index is cast to
 * ActivityResponse, and a remembered click handler opens the player with the fixed strings "Sleep
 * Meditation" and "Recently Added". The card's height and width come from the two Float values,
 * taken as dp. The card's subtitle text is the activity's formatted category string.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

private class SleepMeditationItemContent(
    private val items: List<Any?>,
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: Float,
    private val categoryCardWidth: Float,
    private val typography: Typography
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry in items must be an ActivityResponse; any other value, null included, makes
        // this cast throw and the row fails to compose.
        val selectedRowItem = items[index] as ActivityResponse
        // Rebuilt only when navigateToPlayer changes, so the card keeps the same instance across
        // recompositions.
        val onTileClick = remember(navigateToPlayer) {
            { response: ActivityResponse -> navigateToPlayer(response, "Sleep Meditation", "Recently Added") }
        }
        // The arguments are positional, so their order must match VerticalActivityCard's
        // parameters: click handler, height, width, activity, typography, then category text. For
        // example, a categoryCardHeight of 160f becomes 160.dp.
        VerticalActivityCard(
            onTileClick,
            categoryCardHeight.dp,
            categoryCardWidth.dp,
            selectedRowItem,
            typography,
            selectedRowItem.getFormattedCategoryStringForThisActivity()
        )
    }
}
