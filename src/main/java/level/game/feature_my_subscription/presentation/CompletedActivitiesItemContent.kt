/*
 * Renders the completed-activities list item by handing the stats' activity history and the card
 * width and height held by the object to CompletedActivitiesSection.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private class CompletedActivitiesItemContent(
    private val uiState: UserStatsUiState,
    private val cardWidth: Dp,
    private val cardHeight: Dp
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // While uiState.userStats is null, this item draws nothing, and activityHistory is passed
        // on unchanged.
        uiState.userStats?.let { stats ->
            CompletedActivitiesSection(
                stats.activityHistory,
                cardWidth,
                cardHeight
            )
        }
    }
}
