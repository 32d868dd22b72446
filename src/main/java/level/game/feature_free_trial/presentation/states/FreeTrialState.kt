/*
 * An immutable snapshot of the free-trial screen's data: display strings, product and offer IDs,
 * billing offer details and purchase state.
 */
package level.game.feature_free_trial.presentation.states

import com.android.billingclient.api.ProductDetails
import level.game.level_core.data.PaymentProcessor

data class FreeTrialState(
    val freeTrialEndData: String = "",
    val perDayPrice: String = "",
    val productId: String = "",
    val offerId: String = "",
    val productDetails: ProductDetails.SubscriptionOfferDetails? = null,
    val currentPaymentState: PaymentProcessor.ProductState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val updatedFreeTrialDate: String = ""
)
