/*
 * Implements BreathworkRepo by running each network call through ResponseHandler.handle, which
 * gets the token, an endpoint path and the method's name along with the call and returns its
 * Resource. The list comes from the breathwork service, the details from the shared
 * NewCommonApiService.
 */
package level.game.feature_breathwork.data

import level.game.feature_breathwork.domain.BreathworkRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class BreathworkRepoImpl(
    private val responseHandler: ResponseHandler,
    private val breathworkApiService: BreathworkApiService,
    private val commonApiService: CommonApiService,
    private val newCommonApiService: NewCommonApiService
) : BreathworkRepo {
    override suspend fun getBreathworkList(jwtToken: String): Resource<List<ActivityResponse>> =
        responseHandler.handle(jwtToken, "v1/breathwork/list", "getBreathworkList") { breathworkApiService.getBreathworkList(jwtToken) }

    /**
     * The details use the shared single-activity call, with "v1/today/activity" as the path given
     * to the handler.
     */
    override suspend fun getBreathworkDetails(jwtToken: String): Resource<SingleActivityDetails> =
        responseHandler.handle(jwtToken, "v1/today/activity", "getBreathworkDetails") { newCommonApiService.getSingleActivityDetails(jwtToken) }
}
