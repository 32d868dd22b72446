/*
 * Holds the insights screen's state in one StateFlow and changes it only through onEvent. Simple
 * events copy a value into the state. Loading events launch a coroutine on viewModelScope that
 * builds a token, calls a repository and merges the result only on success. League loading also
 * reads and writes the league tier, rank and status in DataPreferencesManager, so the next load
 * can compare against them and decide whether the league dialog opens. The intro flag is read from
 * preferences when the state is first built and again on reset.
 */
package level.game.feature_performance.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_performance.domain.PerformanceRepository
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.StreakFreezeRequest
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.UserOffersRepo
import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.networking.Status

@HiltViewModel
class PerformanceViewModel @Inject constructor(
    private val dataPreferencesManager: DataPreferencesManager,
    private val jwtBuilder: JwtBuilder,
    private val userStreakRepo: UserStreakRepo,
    private val userDataRepository: UserDataRepository,
    private val userOffersRepo: UserOffersRepo,
    private val userProfileRepo: UserProfileRepo,
    private val eventHelper: EventHelper,
    private val performanceRepository: PerformanceRepository
) : ViewModel() {

    /**
     * Starts from the stored intro flag; every other field keeps the state's defaults until an
     * event or a load fills it.
     */
    private val _performanceState =
        MutableStateFlow(PerformanceState(leagueIntroShown = dataPreferencesManager.isLeagueIntroShown))
    val performanceState = _performanceState.asStateFlow()

    fun onEvent(event: PerformanceEvents) {
        when (event) {
            is PerformanceEvents.LeaderboardTypeChange ->
                _performanceState.update { it.copy(leaderboardType = event.leaderboardType) }

            is PerformanceEvents.LeaderboardTabChange ->
                _performanceState.update { it.copy(leaderboardTabPosition = event.tabPosition) }

            PerformanceEvents.LoadLeagueData -> loadLeagueData()

            PerformanceEvents.LeagueIntroSeen -> {
                // The flag is stored as well as set in the state, so a new ViewModel and a
                // ResetState both see the intro as seen.
                dataPreferencesManager.isLeagueIntroShown = true
                _performanceState.update { it.copy(leagueIntroShown = true) }
            }

            // UserOffersRepo declares no member yet, so there are no offers to fetch.
            PerformanceEvents.LoadOffers -> Unit

            is PerformanceEvents.LoadData ->
                _performanceState.update { it.copy(activityCompletedDates = event.activityCompletedDates) }

            // Replaces the whole state with defaults but re-reads the intro flag, so a reset does
            // not bring the intro back.
            PerformanceEvents.ResetState ->
                _performanceState.value =
                    PerformanceState(leagueIntroShown = dataPreferencesManager.isLeagueIntroShown)

            // Each network event builds its token from an empty map on every call. On any status
            // other than SUCCESS the state is left as it was, keeping whatever was loaded before.
            PerformanceEvents.LoadProfileAnalytics -> viewModelScope.launch {
                val result = userProfileRepo.getProfileAnalytics(jwtBuilder.createJwt(emptyMap()))
                if (result.status == Status.SUCCESS) {
                    _performanceState.update { it.copy(profileAnalytics = result.data) }
                }
            }

            is PerformanceEvents.ShouldShowLeagueDialog -> {
                // The current rank is stored as the last shown one only when the dialog is turned
                // off, as 0 when no league data is loaded. loadLeagueData later copies this value
                // into the state.
                if (!event.showLeagueDialog) {
                    dataPreferencesManager.lastShownLeagueRank =
                        _performanceState.value.leagueData?.currentRank ?: 0
                }
                _performanceState.update { it.copy(shouldShowLeagueDialog = event.showLeagueDialog) }
            }

            PerformanceEvents.LoadXPLeaderboard -> viewModelScope.launch {
                val result =
                    userStreakRepo.getXpLeaderboardDailyMonthly(jwtBuilder.createJwt(emptyMap()))
                if (result.status == Status.SUCCESS) {
                    _performanceState.update { it.copy(xpLeaderboard = result.data) }
                }
            }

            PerformanceEvents.LoadStreakLeaderboard -> viewModelScope.launch {
                val result =
                    userStreakRepo.getStreakLeaderBoardDaily(jwtBuilder.createJwt(emptyMap()))
                if (result.status == Status.SUCCESS) {
                    // A null list from the server becomes an empty one.
                    _performanceState.update { it.copy(streakLeaderboard = result.data.orEmpty()) }
                }
            }

            is PerformanceEvents.AppraiseClicked -> viewModelScope.launch {
                val result = performanceRepository.appraiseUser(
                    jwtBuilder.createJwt(emptyMap()),
                    event.userId
                )
                // On success the count is raised locally instead of reloading the league. Only the
                // user with the matching id gets applause + 1 and isApplauded = true, e.g. 4
                // becomes 5. When leagueData or its users are null nothing changes. event.success
                // runs only after this update.
                if (result.status == Status.SUCCESS) {
                    _performanceState.update { state ->
                        state.copy(leagueData = state.leagueData?.copy(users = state.leagueData.users?.map {
                            if (it.userId == event.userId) it.copy(applause = it.applause + 1, isApplauded = true) else it
                        }))
                    }
                    event.success()
                }
            }

            is PerformanceEvents.CalendarMonthChanged -> _performanceState.update {
                // Both values are replaced in one update, so collectors never see the new month
                // paired with the old dates.
                it.copy(visibleMonth = event.month, activityCompletedDates = event.selectedDates)
            }

            is PerformanceEvents.TabSelected -> {
                _performanceState.value.setSelectedTab(event.tabPosition)
                // The page-visit event is sent only when fromTab is true; position 0 is logged as
                // Leagues and any other position as My Activity.
                if (event.fromTab) {
                    eventHelper.pageVisitEvent(
                        if (event.tabPosition == 0) "Leagues" else "My Activity",
                        "Insight"
                    )
                }
            }

            is PerformanceEvents.FreezeStreak -> viewModelScope.launch {
                val result = userStreakRepo.freezeStreak(
                    jwtBuilder.createJwt(emptyMap()),
                    StreakFreezeRequest(listOf(event.dateToFreeze))
                )
                // Streak data is reloaded through the event's callback only after the freeze
                // succeeds.
                if (result.status == Status.SUCCESS) {
                    event.reloadStreakData()
                }
            }
        }
    }

    /**
     * isLoading is set for the whole request and cleared on both branches below.
     */
    private fun loadLeagueData() {
        viewModelScope.launch {
            _performanceState.update { it.copy(isLoading = true) }
            val result = performanceRepository.getLeagueData(jwtBuilder.createJwt(emptyMap()))
            val league = result.data
            // Needs both SUCCESS and non-null data; anything else only clears isLoading.
            if (result.status == Status.SUCCESS && league != null) {
                val lastTier = dataPreferencesManager.lastLeagueTier
                val tier = league.tier ?: 0
                // Tier movement since the last load: a stored 3 and a tier of 4 give 1, a tier of
                // 2 gives -1. A stored 0 means there is no earlier tier, so the change is 0 and no
                // dialog opens. A missing tier counts as 0.
                val leagueChange = if (lastTier == 0) 0 else tier - lastTier
                // Read before the overwrite below, so the state receives the previous rank.
                val lastRank = dataPreferencesManager.lastLeagueRank
                dataPreferencesManager.lastLeagueTier = tier
                // With no current rank the stored rank is kept and the user is flagged as out of
                // league.
                dataPreferencesManager.lastLeagueRank = league.currentRank ?: lastRank
                dataPreferencesManager.lastLeagueStatus = league.status.orEmpty()
                dataPreferencesManager.isOutOfLeague = league.currentRank == null
                // The dialog opens whenever the tier moved, up or down.
                _performanceState.update {
                    it.copy(
                        isLoading = false,
                        leagueData = league,
                        leagueChange = leagueChange,
                        lastRank = lastRank,
                        lastShownLeagueRank = dataPreferencesManager.lastShownLeagueRank,
                        shouldShowLeagueDialog = leagueChange != 0
                    )
                }
            } else {
                _performanceState.update { it.copy(isLoading = false) }
            }
        }
    }
}
