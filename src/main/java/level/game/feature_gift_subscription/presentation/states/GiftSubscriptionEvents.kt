/*
 * Models each action the gift-subscription screen can send as one sealed interface, so a `when`
 * over GiftSubscriptionEvents can be checked for completeness within its module. Events that
 * update form input carry only the new value, while events that need platform work also carry a
 * Context or Activity.
 */
package level.game.feature_gift_subscription.presentation.states

import android.app.Activity
import android.content.Context
import android.graphics.Picture
import level.game.feature_gift_subscription.data.GiftHistoryItem

sealed interface GiftSubscriptionEvents {
    data class OnGiftCardsVisibilityToggled(val isOpen: Boolean) : GiftSubscriptionEvents
     object LoadProducts : GiftSubscriptionEvents
    data class OnBuyClicked(val activity: Activity) : GiftSubscriptionEvents
    data class LoadOrderDetailsData(val context: Context, val orderDetails: GiftHistoryItem) :
        GiftSubscriptionEvents

    data class OnCouponCodeChanged(val couponCode: String) : GiftSubscriptionEvents
    data class LoadEditTemplate(
        val context: Context,
        val imageUrl: String,
        val customMessage: String,
        val orderId: String
    ) : GiftSubscriptionEvents

    /**
     * The result comes back through the onSuccess and onFailure callbacks rather than a field, and
     * data-class equality compares these lambdas with their own equals.
     */
    data class SaveTemplateChanges(
        val orderId: String,
        val context: Context,
        val onSuccess: () -> Unit,
        val onFailure: () -> Unit
    ) : GiftSubscriptionEvents

    data class OnGiftCardShared(
        val picture: Picture,
        val context: Context,
        val textToShare: String
    ) : GiftSubscriptionEvents

    data class OnGiftAmountChanged(val amount: Int) : GiftSubscriptionEvents
    data class OnCustomizedMessageChanged(val message: String) : GiftSubscriptionEvents
    data class OnTemplateSelected(val templateUrl: String) : GiftSubscriptionEvents
    data class LoadTemplates(val context: Context) : GiftSubscriptionEvents
    /**
     * Events without data are objects, so each is a single shared instance with no payload.
     */
    object ResetPaymentState : GiftSubscriptionEvents
    object ResetFailedPaymentState : GiftSubscriptionEvents
    data class OnCouponCodeRedeemClicked(val context: Context) : GiftSubscriptionEvents
    object IdleCouponState : GiftSubscriptionEvents
    data class LoadPurchasedGifts(val context: Context) : GiftSubscriptionEvents
    object ResetState : GiftSubscriptionEvents
}
