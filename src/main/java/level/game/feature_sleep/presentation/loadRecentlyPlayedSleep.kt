/*
 * Fetches recently played sleep items using a token that carries an activity-type filter, and
 * stores them in the UI state only when the list is present and non-empty.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update

import level.game.feature_sleep.data.RecentlyPlayedSleep
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadRecentlyPlayedSleep() {
    val recentlyPlayedJwt =
        jwtBuilder.createJwt(mapOf("activity_type" to 5))
    val recentlyPlayedRes = sleepRepo.getRecentlyPlayedSleep(
        recentlyPlayedJwt
    )
    when (recentlyPlayedRes.status) {
        Status.SUCCESS -> {
            if (recentlyPlayedRes.data != null) {
                // A null or empty list leaves the earlier recently played data untouched rather
                // than clearing it.
                if ((recentlyPlayedRes.data as? RecentlyPlayedSleep)?.data != null && (recentlyPlayedRes.data as? RecentlyPlayedSleep)?.data?.isNotEmpty() == true) {
                    _sleepUiState.update {
                        it.copy(recentlyPlayedSleepData = (recentlyPlayedRes.data!! as RecentlyPlayedSleep).data)
                    }
                }

            }
        }

        else -> {
        }
    }
}
