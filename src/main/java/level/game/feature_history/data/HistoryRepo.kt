package level.game.feature_history.data

import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.networking.Resource

/**
 * The user's completed activities by day, for the history calendar.
 */
interface HistoryRepo {
    suspend fun getHistoryData(jwtToken: String): Resource<List<HistoryResponseItem>>
}
