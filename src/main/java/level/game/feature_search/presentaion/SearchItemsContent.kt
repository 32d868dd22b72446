/*
 * Renders one search result per lazy-list index as a vertical activity card, using the activity at
 * that index, a derived category label and series count, and the fixed size, typography and click
 * callback.
 */
package level.game.feature_search.presentaion

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class SearchItemsContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val typography: Typography
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or this lookup throws.
        val response = items[index]
        val formattedCategory =
            response.getFormattedCategoryStringForThisActivity()
        // A null totalActivities becomes 0, so the card shows a series count of 0.
        val numberOfActivities = response.totalActivities ?: 0

        VerticalActivityCard(
            onActivityClicked = onActivityClicked,
            cardHeight = cardHeight,
            cardWidth = cardWidth,
            activity = response,
            typography = typography,
            category = formattedCategory,
            seriesCount = numberOfActivities,
        )
    }
}
