package level.game.feature_iap.data

import level.game.feature_iap.domain.IapDataRepo
import level.game.level_core.data.BadgeResponse
import level.game.level_core.data.IapBannerDataResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class IapDataRepoImpl(
    private val responseHandler: ResponseHandler,
    private val iapApiService: IapApiService,
    private val newCommonApiService: NewCommonApiService
) : IapDataRepo {
    override suspend fun getIapList(jwtToken: String): Resource<IapBannerDataResponse> =
        handle(jwtToken, "v1/all/iap", "getIapList") { iapApiService.getIapList(jwtToken) }

    override suspend fun getIapBadge(jwtToken: String): Resource<BadgeResponse> =
        handle(jwtToken, "v1/badges", "getIapBadge") { newCommonApiService.getBadge(jwtToken) }

    override suspend fun getPurchasedIapData(jwtToken: String): Resource<PurchasedIapResponse> =
        handle(jwtToken, "v1/purchased/iap", "getPurchasedIapData") { iapApiService.getPurchasedIapData(jwtToken) }

    override suspend fun getIapDataById(jwtToken: String): Resource<IapDataResponse> =
        handle(jwtToken, "v1/iap", "getIapDataById") { iapApiService.getIapDataById(jwtToken) }

    override suspend fun onIapPurchaseSuccessful(jwtToken: String): Resource<CommonResponse> =
        handle(jwtToken, "v1/purchase/iap", "onIapPurchaseSuccessful") { newCommonApiService.onIapPurchaseSuccessful(jwtToken) }

    override suspend fun onIapActivityCompleted(jwtToken: String): Resource<CommonResponse> =
        handle(jwtToken, "v1/completed/iap", "onIapActivityCompleted") { newCommonApiService.onIapActivityCompleted(jwtToken) }

    override suspend fun saveIapReview(jwtToken: String): Resource<CommonResponse> =
        handle(jwtToken, "v1/add/reviews", "saveIapReview") { iapApiService.saveIapReview(jwtToken) }

    /** Wraps one call the way every repository does: the answer as SUCCESS, a failure as ERROR. */
    private suspend fun <T> handle(jwtToken: String, endPoint: String, apiName: String, call: suspend () -> T): Resource<T> =
        try {
            responseHandler.handleSuccess(jwtToken, endPoint, apiName, call())
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, endPoint, apiName)
        }
}
