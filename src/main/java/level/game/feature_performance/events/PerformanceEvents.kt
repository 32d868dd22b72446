/*
 * Defines the closed set of events a performance screen can send to its handler; because the
 * interface is sealed, a when over these events can be exhaustive. Objects mark requests without
 * arguments, while data classes carry inputs such as dates, tab positions or callbacks.
 */
package level.game.feature_performance.events

import java.time.LocalDate
import java.time.YearMonth

sealed interface PerformanceEvents {
    data class LeaderboardTypeChange(
        val leaderboardType: String,
    ) : PerformanceEvents

    data class LeaderboardTabChange(
        val tabPosition: Int,
    ) : PerformanceEvents

    data object LoadLeagueData : PerformanceEvents

    data object LeagueIntroSeen : PerformanceEvents

    data object LoadOffers : PerformanceEvents

    data class LoadData(val activityCompletedDates: Set<LocalDate>) : PerformanceEvents

    data object ResetState : PerformanceEvents

    data object LoadProfileAnalytics : PerformanceEvents

    data class ShouldShowLeagueDialog(val showLeagueDialog: Boolean) : PerformanceEvents

    data object LoadXPLeaderboard : PerformanceEvents

    data object LoadStreakLeaderboard : PerformanceEvents

    /**
     * Holding a lambda makes equality compare the callback by reference, so two otherwise
     * identical clicks are unequal.
     */
    data class AppraiseClicked(val userId: String, val success: () -> Unit) : PerformanceEvents

    /**
     * Event to change the visible month in the calendar
     */
    data class CalendarMonthChanged(
        val month: YearMonth,
        val selectedDates: Set<LocalDate>,
    ) : PerformanceEvents

    /**
     * Event to tab selection
     */
    data class TabSelected(
        val tabPosition: Int,
        val fromTab: Boolean = true,
    ) : PerformanceEvents

    /**
     * dateToFreeze is a String, unlike the LocalDate values used by other events.
     */
    data class FreezeStreak(
        val dateToFreeze: String,
        val reloadStreakData: () -> Unit,
    ) : PerformanceEvents
}
