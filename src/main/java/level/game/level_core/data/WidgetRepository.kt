/*
 * Wraps WidgetApiService so that the streak fetch returns a Resource. A successful reply goes
 * through handleSuccess and any exception goes through handleException. Both are tagged with the
 * same endpoint and API name.
 */
package level.game.level_core.data

import javax.inject.Inject
import level.game.level_core.domain.StreakData
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class WidgetRepository @Inject constructor(
    private val widgetApiService: WidgetApiService,
    private val responseHandler: ResponseHandler,
    private val userDataRepository: UserDataRepository
) {
    suspend fun getStreakData(jwtToken: String): Resource<StreakData> {
        return try {
            // The call happens before handleSuccess, so a network or parsing failure jumps
            // straight to the catch.
            val result = widgetApiService.getStreakData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                endPoint = "v1/streakWidget",
                apiName = "getStreakData",
                value = result
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                endPoint = "v1/streakWidget",
                apiName = "getStreakData",
            )
        }
    }
}
