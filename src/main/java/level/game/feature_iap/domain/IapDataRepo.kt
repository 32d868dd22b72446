/*
 * Contract for the IAP backend calls. Every method suspends, takes only a JWT string and returns
 * its result wrapped in Resource. IapModule binds it to IapDataRepoImpl, which is built with the
 * common API service alongside the IAP one.
 */
package level.game.feature_iap.domain

import level.game.feature_iap.data.IapDataResponse
import level.game.feature_iap.data.PurchasedIapResponse
import level.game.level_core.data.BadgeResponse
import level.game.level_core.data.IapBannerDataResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

interface IapDataRepo {

    suspend fun getIapList(jwtToken: String): Resource<IapBannerDataResponse>
    suspend fun getIapBadge(jwtToken: String): Resource<BadgeResponse>
    suspend fun getPurchasedIapData(jwtToken: String): Resource<PurchasedIapResponse>
    /**
     * Despite the name, the token is the only input; there is no separate id argument.
     */
    suspend fun getIapDataById(jwtToken: String): Resource<IapDataResponse>
    suspend fun onIapPurchaseSuccessful(jwtToken: String): Resource<CommonResponse>
    suspend fun onIapActivityCompleted(jwtToken: String): Resource<CommonResponse>
    suspend fun saveIapReview(jwtToken: String): Resource<CommonResponse>
}
