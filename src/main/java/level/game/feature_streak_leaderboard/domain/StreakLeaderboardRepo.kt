/*
 * Wraps the single streak leaderboard request in ResponseHandler, so callers get a Resource
 * instead of a raw response.
 */
package level.game.feature_streak_leaderboard.domain

import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakLeaderBoardResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class StreakLeaderboardRepo(private val commonApiService: NewCommonApiService, private val responseHandler: ResponseHandler) {
    /**
     * The endpoint path and the call name label the request for handle. The same token goes both
     * to handle and to the request itself.
     */
    suspend fun getStreakLeaderBoard(jwtToken: String): Resource<List<StreakLeaderBoardResponse>> =
        responseHandler.handle(jwtToken, "v1/profile/streak/leaderboard", "getStreakLeaderBoardDaily") {
            commonApiService.getStreakLeaderBoardDaily(jwtToken)
        }
}
