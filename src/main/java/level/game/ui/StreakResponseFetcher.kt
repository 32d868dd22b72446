/*
 * Returns userStreakRepo.getUserStreak's result for the token unchanged, without caching or
 * mapping.
 */
package level.game.ui

import level.game.level_core.domain.StreakResponse
import level.game.level_core.networking.Resource

internal suspend fun HomeViewModel.streakResponseFetcher(streakJwt: String):
        Resource<StreakResponse> = userStreakRepo.getUserStreak(streakJwt)
