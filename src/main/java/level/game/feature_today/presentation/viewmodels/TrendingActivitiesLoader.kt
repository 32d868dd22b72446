/*
 * Fetches trending activities with a token built from an empty claim map and stores them in screen
 * state. When the response carries no data, it falls back to an empty TrendingActivities.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.feature_today.domain.TrendingActivities
import level.game.level_core.networking.Status

/** Loads trending activities for the today screen and clears the loading flag. */
internal suspend fun TodayViewModel.loadTrendingActivities() {
    val authToken =
        jwtBuilder.createJwt(
            mapOf(),
        )

    val response = todayRepo.getTrendingActivities(authToken)
    when (response.status) {
        Status.SUCCESS -> {
            _todayScreenState.update { currentState ->
                currentState.copy(
                    trendingActivities =
                        response.data ?: TrendingActivities(),
                )
            }
        }

        else -> {
            // Do nothing
        }
    }

    // Runs after either branch, so the loading flag clears even when the request fails.
    _todayScreenState.update { currentState ->
        currentState.copy(loading = false)
    }
}
