/*
 * Renders the music entry of the activity stats list as a PerformanceActivityStatCard. Its count
 * and XP come from the held profile analytics, and its click handler does nothing.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.levelPinkColor
import level.game.level_resources.R

internal class PerformanceActivityStatsMusicItem(
    private val typography: Typography,
    private val profileAnalytics: ProfileAnalyticsResponse,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        PerformanceActivityStatCard(
            onClick = PerformanceActivityStatsMusicClick,
            typography = typography,
            title = "Music",
            subtitle = "Sounds",
            value = profileAnalytics?.activityHistory?.music?.count ?: 0,
            xp = profileAnalytics.activityHistory?.music?.xp ?: 0,
            icon = R.drawable.explore_music,
            containerColor = levelPinkColor,
        )
    }
}
