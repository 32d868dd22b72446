/*
 * Renders one premium activity as a vertical card inside a lazy list. The class holds the item
 * list, the card size, the typography and the navigation callback. Item picks the activity at the
 * given index, derives its category label, and passes everything to VerticalActivityCard.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class PremiumMusicItemContent(
    private val premiumItems: List<ActivityResponse>,
    private val navigateToDetails: (ActivityResponse) -> Unit,
    private val premiumCardHeight: Dp,
    private val premiumCardWidth: Dp,
    private val typography: Typography
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // The index must lie within premiumItems, or this lookup throws.
        val activity = premiumItems[index]
        val category = activity.getFormattedCategoryStringForThisActivity()
        VerticalActivityCard(
            navigateToDetails,
            premiumCardHeight,
            premiumCardWidth,
            activity,
            typography,
            category
        )
    }
}
