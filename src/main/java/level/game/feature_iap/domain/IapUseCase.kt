/*
 * Holds the IAP domain logic between the view model, the backend and the store. Backend calls turn
 * their arguments into a claim map, build a JWT from it with JwtBuilder, and pass that token to
 * IapDataRepo, so every request's parameters travel inside the token. Store work (product details,
 * the purchase sheet, new purchases and payment failure) goes to IapPayments and comes back as
 * Flows rather than Resources. EventHelper logs the Buy click when the billing flow starts.
 */
package level.game.feature_iap.domain

import android.app.Activity
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import level.game.feature_iap.data.IapDataResponse
import level.game.level_core.data.IapProductData
import level.game.feature_iap.data.PurchasedIapResponse
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.BadgeResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.data.EventHelper
import level.game.level_core.data.IapBannerDataResponse
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource

/**
 * The in-app purchases (single paid activities) offered to the user.
 */
class IapUseCase(
    private val iapDataRepo: IapDataRepo,
    private val jwtBuilder: JwtBuilder,
    private val iapPayments: IapPayments,
    private val eventHelper: EventHelper
) {
    /**
     * The only claim is the user type's id, so the list returned depends on the user's tier.
     */
    suspend fun getIapList(userType: LevelUserType): Resource<IapBannerDataResponse> =
        iapDataRepo.getIapList(jwtBuilder.createJwt(mapOf("user_type" to userType.id)))

    /**
     * The IAP id is sent as a String claim here; saveIapReview sends it as an Int.
     */
    suspend fun getIapDataById(iapId: String): Resource<IapDataResponse> =
        iapDataRepo.getIapDataById(jwtBuilder.createJwt(mapOf("iap_id" to iapId)))

    suspend fun getPurchasedIapData(iapId: String): Resource<PurchasedIapResponse> =
        iapDataRepo.getPurchasedIapData(jwtBuilder.createJwt(mapOf("iap_id" to iapId)))

    /**
     * The badge is looked up by the IAP's id and not by a badge id.
     */
    suspend fun getIapBadge(iapId: String): Resource<BadgeResponse> =
        iapDataRepo.getIapBadge(jwtBuilder.createJwt(mapOf("iap_id" to iapId)))

    /**
     * All three values go into one JWT; the review text is sent as given, even when empty.
     */
    suspend fun saveIapReview(iapId: Int, rating: Int, review: String): Resource<CommonResponse> =
        iapDataRepo.saveIapReview(jwtBuilder.createJwt(mapOf("iap_id" to iapId, "rating" to rating, "review" to review)))

    /**
     * Store details such as the localized price come as a Flow that IapViewModel collects in its
     * own coroutine.
     */
    suspend fun getProductDetails(productId: String): Flow<IapProductData> = iapPayments.getProductDetails(productId)

    /** Opens the store's purchase sheet for [productId]; the flow reports the product's purchase state. */
    suspend fun launchBillingFlow(productId: String, activity: Activity, activityName: String): Flow<PaymentProcessor.ProductState> {
        // The click is logged before the purchase sheet opens, under the "Course Details" screen
        // and the activity's name.
        eventHelper.buttonClickedEvent("Buy", "Course Details", activityName)
        // activityName is used only for the event; IapPayments gets null as its third argument.
        return iapPayments.launchBillingFlow(productId, activity, null)
    }

    /**
     * Emits new purchases from the store; it can emit null.
     */
    suspend fun getNewPurchaseDetails(): Flow<Purchase?> = iapPayments.getNewPurchaseState()

    /**
     * Emits whether the payment failed.
     */
    suspend fun hasPaymentFailed(): Flow<Boolean> = iapPayments.hasPaymentFailed()

    /** Records a store purchase of an IAP with the backend. */
    suspend fun onIapPurchaseSuccessful(purchase: Purchase, clickedSource: String, clickedEntity: String): Resource<CommonResponse> =
        iapDataRepo.onIapPurchaseSuccessful(
            jwtBuilder.createJwt(
                mapOf(
                    "iap_id" to clickedEntity, "product_id" to purchase.products.firstOrNull(), "order_id" to purchase.orderId,
                    "purchase_token" to purchase.purchaseToken, "clicked_source" to clickedSource,
                )
            )
        )

    /** The first activity of an IAP the user has not completed, or null when all are done. */
    fun getLastActivityOfIapOrNull(activities: List<ActivityResponse>): ActivityResponse? =
        activities.firstOrNull { it.completed != true }
}
