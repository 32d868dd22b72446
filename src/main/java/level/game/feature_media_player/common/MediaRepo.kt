/*
 * Gives the players one suspend method per backend endpoint. Each takes an already signed token
 * and passes it to ResponseHandler.handle, together with an endpoint path, its own name and the
 * matching API call.
 */
package level.game.feature_media_player.common

import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.CoinsResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * The backend calls the players make about the activity being played. Each wraps one
 * NewCommonApiService call, so a failure comes back as an error Resource instead of a throw.
 */
class MediaRepo(
    private val commonApiService: NewCommonApiService,
    private val responseHandler: ResponseHandler,
) {
    suspend fun callTaskSkippedApi(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/storeTime", "callTaskSkippedApi") { commonApiService.storeActivitySkippedTime(jwtToken) }

    suspend fun iapActivityCompleted(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/completed/iap", "iapActivityCompleted") { commonApiService.onIapActivityCompleted(jwtToken) }

    /**
     * seventyPercentFirstAction checks this result's status and clears its completion flag when it
     * is not SUCCESS, so the completion can be sent again.
     */
    suspend fun callTaskCompletedApi(jwtToken: String): Resource<ActivityCompletedResponse> =
        responseHandler.handle(jwtToken, "v1/activityCompleted", "callTaskCompletedApi") { commonApiService.registerActivityCompleted(jwtToken) }

    suspend fun callPlayVideoApi(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/live/playVideo", "callPlayVideoApi") { commonApiService.playVideo(jwtToken) }

    /**
     * seventyPercentSecondAction reads data.coins from this result and treats a missing value or a
     * failure as zero coins.
     */
    suspend fun getCoins(jwtToken: String): Resource<CoinsResponse> =
        responseHandler.handle(jwtToken, "v1/common/getCoins", "getCoins") { commonApiService.getCoins(jwtToken) }
}
