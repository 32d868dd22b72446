/*
 * Renders one series entry in a lazy list. It looks up the activity at the given index, formats
 * that activity's category string, and draws a vertical activity card with the fixed size,
 * typography and click callback.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class SeriesSectionItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalActivityCardHeight: Dp,
    private val verticalActivityCardWidth: Dp,
    private val typography: Typography,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val category = item.getFormattedCategoryStringForThisActivity()
        // A null totalActivities is shown as a count of 0; the scope argument is not used.
        VerticalActivityCard(
            onActivityClicked,
            verticalActivityCardHeight,
            verticalActivityCardWidth,
            item,
            typography,
            category,
            item.totalActivities ?: 0
        )
    }
}
