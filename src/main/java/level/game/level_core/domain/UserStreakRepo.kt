/*
 * The streak stats, both leaderboards and the streak freeze. The methods mirror StreakApiService
 * one for one, but each takes the JWT explicitly and returns its result wrapped in Resource.
 */
package level.game.level_core.domain

import level.game.level_core.data.StreakFreezeRequest
import level.game.level_core.data.StreakLeaderBoardResponse
import level.game.level_core.data.XPLeaderBoardResponse
import level.game.level_core.networking.Resource

interface UserStreakRepo {
    suspend fun getUserStreak(jwtToken: String): Resource<StreakResponse>
    suspend fun getStreakLeaderBoardDaily(jwtToken: String): Resource<List<StreakLeaderBoardResponse>>
    suspend fun getXpLeaderboardDailyMonthly(jwtToken: String): Resource<XPLeaderBoardResponse>
    suspend fun freezeStreak(jwtToken: String, datesToFreeze: StreakFreezeRequest): Resource<CommonResponse>
}
