/*
 * Renders one activity entry as a vertical activity card, casting the indexed entry to
 * ActivityResponse and passing the stored size, typography and details callback straight through.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class SingleCategoryRowItemContent(
    private val items: List<Any?>,
    private val navigateToDetails: (ActivityResponse) -> Unit,
    private val cardHeight: Float,
    private val cardWidth: Float,
    private val typography: Typography,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Entries must be ActivityResponse; any other type throws ClassCastException.
        val item = items[index] as ActivityResponse
        // A null totalActivities shows as a series count of 0.
        VerticalActivityCard(
            onActivityClicked = navigateToDetails,
            cardHeight = cardHeight.dp,
            cardWidth = cardWidth.dp,
            activity = item,
            typography = typography,
            category = item.getFormattedCategoryStringForThisActivity(),
            seriesCount = item.totalActivities ?: 0,
        )
    }
}
