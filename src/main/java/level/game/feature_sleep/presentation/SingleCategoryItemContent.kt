/*
 * Renders one lazy-list item by looking up the activity at the given index and drawing it as a
 * vertical activity card. The card size comes from the stored float height and width, each wrapped
 * as Dp. The activity's formatted category string is passed as the card's last argument.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

private class SingleCategoryItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val categoryCardHeight: Float,
    private val categoryCardWidth: Float,
    private val typography: Typography,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, index: Int) {
        // The index must fall within items, or the lookup throws.
        val response = items[index]
        VerticalActivityCard(
            onActivityClicked,
            Dp(categoryCardHeight),
            Dp(categoryCardWidth),
            response,
            typography,
            response.getFormattedCategoryStringForThisActivity(),
        )
    }
}
