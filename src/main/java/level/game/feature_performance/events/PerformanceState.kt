/*
 * Holds the performance screen's state as an immutable data class, except selectedTab. That field
 * is a Compose MutableIntState, which setSelectedTab writes in place. Because copy() shares the
 * same holder, a tab change reaches every copy and recomposes its readers without a new state
 * being emitted. visibleMonth defaults to the current month at the moment an instance is created.
 */
package level.game.feature_performance.events

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import java.time.LocalDate
import java.time.YearMonth
import level.game.feature_performance.data.LeagueResponse
import level.game.level_core.data.StreakLeaderBoardResponse
import level.game.level_core.data.XPLeaderBoardResponse
import level.game.level_core.domain.ProfileAnalyticsResponse

data class PerformanceState(
    val isLoading: Boolean = false,
    val leagueData: LeagueResponse? = null,
    val shouldShowLeagueDialog: Boolean = false,
    /** New tier minus the tier last seen: above 0 promoted, below 0 demoted. */
    val leagueChange: Int = 0,
    val lastRank: Int = 0,
    val lastShownLeagueRank: Int = 0,
    val leagueIntroShown: Boolean = false,
    val leaderboardType: String = "",
    val leaderboardTabPosition: Int = 0,
    val selectedTab: MutableIntState = mutableIntStateOf(0),
    val activityCompletedDates: Set<LocalDate> = emptySet(),
    val visibleMonth: YearMonth = YearMonth.now(),
    val profileAnalytics: ProfileAnalyticsResponse? = null,
    val xpLeaderboard: XPLeaderBoardResponse? = null,
    val streakLeaderboard: List<StreakLeaderBoardResponse> = emptyList(),
) {
    fun setSelectedTab(tabPosition: Int) {
        selectedTab.intValue = tabPosition
    }
}
