package level.game.data

import javax.inject.Inject
import level.game.domain.HomeRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class HomeActivityRepository @Inject constructor(
    private val homeApiService: HomeApiService,
    private val responseHandler: ResponseHandler,
    private val commonApiService: CommonApiService,
    private val notificationEngineApiService: NotificationEngineApiService,
    private val newCommonApiService: NewCommonApiService,
    private val dataPreferencesManager: DataPreferencesManager,
    private val recommendationApiService: RecommendationApiService
) : HomeRepo {
    override suspend fun callNotificationClicked(jwtToken: String): Resource<CommonResponse> {
        val endPoint = "v1/notification/clicked"
        return try {
            responseHandler.handleSuccess(jwtToken, endPoint, "callNotificationClicked", notificationEngineApiService.notificationClicked(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, endPoint, "callNotificationClicked")
        }
    }

    override suspend fun callNotificationDeliveredApi(jwtToken: String): Resource<CommonResponse> {
        val endPoint = "v1/notification/delivered"
        return try {
            responseHandler.handleSuccess(jwtToken, endPoint, "callNotificationDeliveredApi", notificationEngineApiService.notificationDelivered(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, endPoint, "callNotificationDeliveredApi")
        }
    }
}
