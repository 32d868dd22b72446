/*
 * Wraps each streak and leaderboard call to StreakApiService so that callers always get a Resource
 * back instead of an exception. Every method follows the same pattern: call the service with the
 * JWT, then hand the result to responseHandler.handleSuccess along with an endpoint path and an
 * API name. On any Exception, the same labels go to handleException instead. The class holds no
 * state beyond its two injected collaborators.
 */
package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.StreakResponse
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class UserStreakRepoImpl(
    private val streakApiService: StreakApiService,
    private val responseHandler: ResponseHandler
) : UserStreakRepo {

    /**
     * The endpoint and apiName strings are only labels handed to responseHandler, while
     * streakApiService makes the request itself, so editing these strings does not change which
     * URL is called.
     */
    override suspend fun getUserStreak(jwtToken: String): Resource<StreakResponse> {
        return try {
            val result = streakApiService.getUserStreakData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                endPoint = "v1/freezeStreakStats",
                apiName = "getUserStreak",
                value = result
            )
        } catch (e: Exception) {
            // Any Exception from the service call or from handleSuccess itself lands here, and the
            // same endpoint and name are reused so that success and failure of one call are
            // reported under one key.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                endPoint = "v1/freezeStreakStats",
                apiName = "getUserStreak",
            )
        }

    }

    override suspend fun getStreakLeaderBoardDaily(jwtToken: String): Resource<List<StreakLeaderBoardResponse>> {
        return try {
            val result = streakApiService.getStreakLeaderBoardDaily(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                endPoint = "v1/profile/streak/leaderboard",
                apiName = "getStreakLeaderoardDaily",
                value = result
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                endPoint = "v1/profile/streak/leaderboard",
                apiName = "getStreakLeaderoardDaily",
            )
        }

    }

    override suspend fun getXpLeaderboardDailyMonthly(jwtToken: String): Resource<XPLeaderBoardResponse> {
        return try {
            val result = streakApiService.getXpLeaderboardDailyMonthly(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                endPoint = "v1/xpLeaderBoardWeeklyAndMonthly",
                apiName = "getXpLeaderboardDailyMonthly",
                value = result
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                endPoint = "v1/xpLeaderBoardWeeklyAndMonthly",
                apiName = "getXpLeaderboardDailyMonthly",
            )
        }

    }

    override suspend fun freezeStreak(
        jwtToken: String,
        datesToFreeze: StreakFreezeRequest
    ): Resource<CommonResponse> {
        return try {
            // datesToFreeze is forwarded unchanged to the service, and the reply comes back as the
            // shared CommonResponse type.
            val result = streakApiService.freezeStreak(jwtToken, datesToFreeze)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                endPoint = "v1/streakFreeze",
                apiName = "freezeStreak",
                value = result
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                endPoint = "v1/streakFreeze",
                apiName = "freezeStreak",
            )
        }
    }

}
