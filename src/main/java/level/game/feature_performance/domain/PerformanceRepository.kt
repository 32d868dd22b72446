/*
 * Wraps the two PerformanceAPIService calls in ResponseHandler, so callers get a Resource rather
 * than a thrown exception. Each method makes its call inside try: a reply goes to handleSuccess,
 * and any Exception, including the HttpException Retrofit throws for a non-2xx reply, goes to
 * handleException. Both handlers are tagged with the token, that call's endpoint path and its api
 * name. PerformanceModule constructs the class, which carries no injection annotation of its own.
 */
package level.game.feature_performance.domain

import level.game.feature_performance.data.AppraiseRequest
import level.game.feature_performance.data.LeagueResponse
import level.game.feature_performance.data.PerformanceAPIService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class PerformanceRepository(
    private val apiService: PerformanceAPIService,
    private val responseHandler: ResponseHandler
) {
    suspend fun getLeagueData(jwtToken: String): Resource<LeagueResponse> {
        return try {
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                endPoint = "v1/league",
                apiName = "getLeagueData",
                value = apiService.getLeagueData(jwtToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                endPoint = "v1/league",
                apiName = "getLeagueData"
            )
        }
    }

    suspend fun appraiseUser(jwtToken: String, userId: String): Resource<CommonResponse> {
        return try {
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                endPoint = "v1/league/appraise",
                apiName = "appraiseUser",
                value = apiService.appraiseUser(jwtToken, AppraiseRequest(userId))
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                endPoint = "v1/league/appraise",
                apiName = "appraiseUser"
            )
        }
    }
}
