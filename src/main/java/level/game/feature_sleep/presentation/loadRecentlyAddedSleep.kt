/*
 * Loads recently added sleep activities into the UI state and marks the vertical-cards section as
 * loading in the shared sections loading map while the request runs.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update

import level.game.level_core.domain.PageSections
import level.game.feature_sleep.data.RecentlyAddedSleep
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadRecentlyAddedSleep() {
    // This is set before the request so that the section reads as loading while the request is in
    // flight.
    sectionsLoadingMap[PageSections.ListOfVerticalCards] = true

    val recentlyAddedJwt = jwtBuilder.createJwt(mapOf())
    val recentlyAddedRes = sleepRepo.getRecentlyAddedSleep(recentlyAddedJwt)
    when (recentlyAddedRes.status) {
        Status.SUCCESS -> {
            if (recentlyAddedRes.data != null) {
                val recentlyAddedSleep = (recentlyAddedRes.data!! as RecentlyAddedSleep)
                if (recentlyAddedSleep.activities != null) {
                    _sleepUiState.update {
                        it.copy(recentAddedSleepData = (recentlyAddedRes.data!! as RecentlyAddedSleep).activities)
                    }
                }

            }
        }

        else -> {
        }
    }

    // The flag is cleared whatever the status, so a failed request also ends the loading state.
    sectionsLoadingMap[PageSections.ListOfVerticalCards] = false

}
