/*
 * Renders the sleep entry of the activity stats list as a PerformanceActivityStatCard. It reads
 * count and XP from the held profile analytics and uses a click handler that does nothing.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

internal class PerformanceActivityStatsSleepItem(
    private val typography: Typography,
    private val profileAnalytics: ProfileAnalyticsResponse,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        PerformanceActivityStatCard(
            onClick = PerformanceActivityStatsSleepClick,
            typography = typography,
            title = "Sleep",
            subtitle = "Sessions",
            value = profileAnalytics?.activityHistory?.sleep?.count ?: 0,
            xp = profileAnalytics.activityHistory?.sleep?.xp ?: 0,
            icon = R.drawable.explore_sleep,
            containerColor = purpleIconColor,
        )
    }
}
