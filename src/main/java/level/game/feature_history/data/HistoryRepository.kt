/*
 * Fetches the user's activity history by sending the JWT to v1/getProfileHistory through the
 * shared ResponseHandler. The handler runs the call and returns its outcome as a Resource, so
 * callers never see the API call directly.
 */
package level.game.feature_history.data

import javax.inject.Inject
import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakApiService
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class HistoryRepository @Inject constructor(
    private val streakApiService: StreakApiService,
    private val newCommonApiService: NewCommonApiService,
    private val responseHandler: ResponseHandler
) : HistoryRepo {
    /**
     * The path and the method name are passed to ResponseHandler next to the call it wraps.
     */
    override suspend fun getHistoryData(jwtToken: String): Resource<List<HistoryResponseItem>> =
        responseHandler.handle(jwtToken, "v1/getProfileHistory", "getHistoryData") { newCommonApiService.getUsersHistory(jwtToken) }
}
