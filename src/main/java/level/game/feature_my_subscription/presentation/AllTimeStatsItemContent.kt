/*
 * Renders the all-time stats list item by passing the user's highest streak and total activity
 * count to AllTimeStatsSection, reading both from the UserStatsUiState held by the object.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AllTimeStatsItemContent(
    private val uiState: UserStatsUiState
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // While uiState.userStats is null, this item draws nothing.
        uiState.userStats?.let { stats ->
            val highestStreak = stats.userData?.user_highest_streak?.toInt() ?: 0
            val totalActivities = stats.totalActivities ?: 0

            AllTimeStatsSection(
                highestStreak,
                totalActivities
            )
        }
    }
}
