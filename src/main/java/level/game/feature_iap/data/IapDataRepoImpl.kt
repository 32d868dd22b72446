/*
 * Implements IapDataRepo by routing each call through the shared ResponseHandler, which returns a
 * Resource. Each method sends the caller's JWT to one endpoint, on either the IAP service or the
 * common service, and passes the path and its own name to the handler. The JWT's claims say which
 * IAP, purchase or review a call is about; IapUseCase builds them.
 */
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
        responseHandler.handle(jwtToken, "v1/all/iap", "getIapList") { iapApiService.getIapList(jwtToken) }

    /**
     * Badges come from the common service's v1/badges endpoint, not from the IAP service.
     */
    override suspend fun getIapBadge(jwtToken: String): Resource<BadgeResponse> =
        responseHandler.handle(jwtToken, "v1/badges", "getIapBadge") { newCommonApiService.getBadge(jwtToken) }

    override suspend fun getPurchasedIapData(jwtToken: String): Resource<PurchasedIapResponse> =
        responseHandler.handle(jwtToken, "v1/purchased/iap", "getPurchasedIapData") { iapApiService.getPurchasedIapData(jwtToken) }

    override suspend fun getIapDataById(jwtToken: String): Resource<IapDataResponse> =
        responseHandler.handle(jwtToken, "v1/iap", "getIapDataById") { iapApiService.getIapDataById(jwtToken) }

    /**
     * Records a store purchase with the backend. The JWT carries the order id, purchase token and
     * product id that IapUseCase.onIapPurchaseSuccessful puts in it.
     */
    override suspend fun onIapPurchaseSuccessful(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/purchase/iap", "onIapPurchaseSuccessful") { newCommonApiService.onIapPurchaseSuccessful(jwtToken) }

    override suspend fun onIapActivityCompleted(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/completed/iap", "onIapActivityCompleted") { newCommonApiService.onIapActivityCompleted(jwtToken) }

    /**
     * Sends the rating and review text that the JWT's claims carry.
     */
    override suspend fun saveIapReview(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/add/reviews", "saveIapReview") { iapApiService.saveIapReview(jwtToken) }
}
