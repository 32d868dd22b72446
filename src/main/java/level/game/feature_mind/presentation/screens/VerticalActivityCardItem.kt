/*
 * Renders one VerticalActivityCard for the activity at a given index, using the click handler,
 * card size and typography set at construction. Its composable invoke takes the LazyItemScope and
 * index a lazy list hands each item, though the scope goes unused.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class VerticalActivityCardItem(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalCardHeight: Dp,
    private val verticalCardWidth: Dp,
    private val typography: Typography
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val activity = items[index]
        // A null totalActivities becomes 0, so the card always gets a non-null seriesCount.
        val totalActivities = activity.totalActivities ?: 0
        val formattedCategory = activity.getFormattedCategoryStringForThisActivity()
        VerticalActivityCard(
            onActivityClicked = onActivityClicked,
            cardHeight = verticalCardHeight,
            cardWidth = verticalCardWidth,
            activity = activity,
            typography = typography,
            category = formattedCategory,
            seriesCount = totalActivities,
        )
    }
}
