/*
 * Fetches profile analytics from v1/profile/data with the given JWT. The parsed reply or the
 * thrown exception goes to ResponseHandler, so callers receive a Resource instead of a throw.
 */
package level.game.level_core.data

import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class UserProfileRepoImpl(
    private val apiService: NewCommonApiService,
    private val responseHandler: ResponseHandler,
) : UserProfileRepo {
    override suspend fun getProfileAnalytics(jwtToken: String): Resource<ProfileAnalyticsResponse> {
        val endPoint = "v1/profile/data"
        return try {
            // The API call is evaluated as an argument, so if it throws, handleSuccess is never
            // entered and the catch builds the Resource.
            responseHandler.handleSuccess(jwtToken, endPoint, "getProfileAnalytics", apiService.getProfileAnalytics(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, endPoint, "getProfileAnalytics")
        }
    }
}
