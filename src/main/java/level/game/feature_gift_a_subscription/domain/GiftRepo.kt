/*
 * Passes each GiftApiService call through ResponseHandler.handle, together with the token, the
 * endpoint path and a call label. The ViewModel reads the data and status of what comes back. Each
 * method is a one-line pass-through, so adding an endpoint means a service method plus a matching
 * line here.
 */
package level.game.feature_gift_a_subscription.domain

import level.game.feature_gift_a_subscription.data.GiftApiService
import level.game.level_core.networking.ResponseHandler

/** Each call sends the caller's token (its claims are the request) and wraps the answer with ResponseHandler.handle. */
class GiftRepo(
    private val responseHandler: ResponseHandler,
    private val giftApiService: GiftApiService,
) {
    /**
     * The path string matches the service's annotation; the label is a separate name from the
     * Kotlin method.
     */
    suspend fun getTemplates(jwt: String) =
        responseHandler.handle(jwt, "v1/gift/templates", "getGiftTemplates") { giftApiService.getTemplates(jwt) }

    suspend fun saveGift(jwt: String) =
        responseHandler.handle(jwt, "v1/gift/save", "saveGift") { giftApiService.saveGift(jwt) }

    suspend fun getHistory(jwt: String) =
        responseHandler.handle(jwt, "v1/gift/history", "getGiftHistory") { giftApiService.getHistory(jwt) }

    suspend fun getOrderDetails(jwt: String) =
        responseHandler.handle(jwt, "v1/gift/order", "getGiftOrder") { giftApiService.getOrderDetails(jwt) }

    suspend fun editTemplate(jwt: String) =
        responseHandler.handle(jwt, "v1/gift/editTemplate", "editGiftTemplate") { giftApiService.editTemplate(jwt) }

    /**
     * The code to redeem travels as a claim inside jwt, not as a parameter.
     */
    suspend fun redeem(jwt: String) =
        responseHandler.handle(jwt, "v1/gift/redeem", "redeemGiftCode") { giftApiService.redeem(jwt) }
}
