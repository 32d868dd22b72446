/*
 * Wraps each of the five hall of fame endpoints in ResponseHandler.handle. Each method passes the
 * token, a path string and its own name alongside the call, and returns the Resource the handler
 * yields. The repo adds no logic of its own; callers choose which user a request concerns through
 * the claims in the token.
 */
package level.game.feature_hall_of_fame.domain

import level.game.feature_hall_of_fame.data.HallOfFameApiService
import level.game.feature_hall_of_fame.data.HallOfFameUsers
import level.game.feature_hall_of_fame.data.UserAppreciateData
import level.game.feature_hall_of_fame.data.UserProfileData
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class HallOfFameRepo(private val apiService: HallOfFameApiService, private val responseHandler: ResponseHandler) {
    /**
     * Each path string matches its service annotation, so change both together when an endpoint
     * moves.
     */
    suspend fun getHallOfFame(jwtToken: String): Resource<List<HallOfFameUsers>> =
        responseHandler.handle(jwtToken, "v1/hallOfFame", "getHallOfFame") { apiService.getHallOfFame(jwtToken) }

    suspend fun getUserProfile(jwtToken: String): Resource<UserProfileData> =
        responseHandler.handle(jwtToken, "v1/hallOfFame/profile", "getUserProfile") { apiService.getUserProfile(jwtToken) }

    suspend fun getAppreciationStatus(jwtToken: String): Resource<UserAppreciateData> =
        responseHandler.handle(jwtToken, "v1/appreciate/status", "getAppreciationStatus") { apiService.getAppreciationStatus(jwtToken) }

    suspend fun appreciateUser(jwtToken: String): Resource<UserAppreciateData> =
        responseHandler.handle(jwtToken, "v1/appreciate", "appreciateUser") { apiService.appreciateUser(jwtToken) }

    suspend fun unAppreciateUser(jwtToken: String): Resource<UserAppreciateData> =
        responseHandler.handle(jwtToken, "v1/unappreciate", "unAppreciateUser") { apiService.unAppreciateUser(jwtToken) }
}
