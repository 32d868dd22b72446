/*
 * Loads the leaderboards once on LoadData and rebuilds the shown board in showSelected after every
 * change. Switching type or tab therefore works on the stored list without another request. Every
 * event changes the single StateFlow through update.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.events.StreakLeaderboardState
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.UserStreakRepo

/** The streak leaderboard: weekly or all time, ranked by current or highest streak. */
@HiltViewModel
class StreakLeaderboardViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val streakLeaderboardRepo: StreakLeaderboardRepo,
    private val userStreakRepo: UserStreakRepo,
    private val userDataRepository: UserDataRepository,
    private val eventHelper: EventHelper,
) : ViewModel() {
    private val _state = MutableStateFlow(StreakLeaderboardState())
    val state = _state.asStateFlow()

    fun onEvent(event: StreakLeaderboardEvents) {
        when (event) {
            StreakLeaderboardEvents.LoadData -> viewModelScope.launch {
                // Waits for the first user data emission. A missing uuid becomes an empty string.
                val userId = userDataRepository.data.first().uuid.orEmpty()
                // On failure, data is null and the earlier leaderboards are kept, but isLoading
                // still goes false.
                val leaderboards = streakLeaderboardRepo.getStreakLeaderBoard(jwtBuilder.createJwt(emptyMap())).data
                _state.update { showSelected(it.copy(isLoading = false, userId = userId, leaderboards = leaderboards ?: it.leaderboards)) }
            }
            is StreakLeaderboardEvents.LeaderboardTypeChange -> {
                // Logged with the type name as the button label.
                eventHelper.buttonClickedEvent(event.leaderboardType, "Streak Leaderboard")
                _state.update { showSelected(it.copy(leaderboardType = event.leaderboardType)) }
            }
            is StreakLeaderboardEvents.OnTabChange -> _state.update { showSelected(it.copy(selectedTab = event.selectedTabIndex)) }
        }
    }

    /** The board of the selected type (weekly first, then all time), as the backend ranks it by current streak, or re-ranked by highest streak. */
    private fun showSelected(state: StreakLeaderboardState): StreakLeaderboardState {
        // "All Time" picks index 1 and any other type picks index 0. getOrNull yields null when
        // fewer boards came back.
        val board = state.leaderboards.getOrNull(if (state.leaderboardType == "All Time") 1 else 0)
        // Tab 1 sorts by userHighestStreak parsed as a number, counting null or non-numeric values
        // as 0, and renumbers ranks from 1. For example, "5", "12" and null become ranks 2, 1 and
        // 3. The sort is stable, so ties keep the backend's order. Other tabs keep the backend's
        // order and ranks.
        val ordered = if (state.selectedTab == 1) board?.streakLeaderboard.orEmpty()
            .sortedByDescending { it.userHighestStreak?.toIntOrNull() ?: 0 }
            .mapIndexed { index, entry -> entry.copy(rank = index + 1) } else board?.streakLeaderboard.orEmpty()
        // With no board of the selected type, the shown board becomes null.
        return state.copy(streakLeaderboard = board?.copy(streakLeaderboard = ordered))
    }
}
