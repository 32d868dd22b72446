/*
 * Wraps the email-store call. The JWT, endpoint path and method name go to ResponseHandler.handle
 * together with the call, and the Resource it produces is returned as is.
 */
package level.game.feature_server_failure.domain

import level.game.feature_server_failure.data.ServerFailureApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class ServerFailureRepo(
    private val apiService: ServerFailureApiService,
    private val responseHandler: ResponseHandler,
) {
    suspend fun storeEmail(jwt: String, email: String): Resource<CommonResponse> =
        responseHandler.handle(jwt, "v1/store/email", "storeEmail") { apiService.storeEmail(jwt, email) }
}
