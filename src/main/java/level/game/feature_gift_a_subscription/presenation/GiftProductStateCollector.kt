/*
 * Waits for a purchase of the receipt matching the selected gift count, then saves the gift
 * through the view model. It reads and acts on the shared screen state and payment processor. run
 * suspends while the product-state flow keeps emitting.
 */
package level.game.feature_gift_a_subscription.presenation

import android.util.Log
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.data.PaymentProcessor

class GiftProductStateCollector(private val viewModel: GiftSubscriptionViewModel, private val productId: String, private val event: GiftSubscriptionEvents) {
    suspend fun run() {
        // A count of 5 maps to the qty5 id. Any count without its own branch, such as 3, falls
        // back to the monthly one-time id.
        val receiptId = when (viewModel._screenState.value.selectedAmountOfGifts) {
            1 -> "level.game.gift_six_months_qty1"
            5 -> "level.game.gift_six_months_qty5"
            10 -> "level.game.gift_six_months_qty10"
            else -> {
                "level.game.monthly_onetime"
            }
        }
        viewModel.paymentProcessor.getProductState(receiptId).collect { state ->
            Log.d("product state", "product state $state")
            // Because && binds tighter than ||, a current state of PAYMENT_FAILED passes whatever
            // state was emitted.
            if (state == PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED && viewModel._screenState.value.currentPaymentState == PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED || viewModel._screenState.value.currentPaymentState == PaymentProcessor.ProductState.PAYMENT_FAILED) {
                // The nested collect holds the outer collection until this flow ends. A null flow
                // skips it.
                viewModel.paymentProcessor.newPurchasesDetails?.collect {purchaseDetails ->
                    purchaseDetails?.let {
                        // The cast throws unless the event is OnBuyClicked.
                        viewModel.saveGiftData(productId,purchaseDetails,(event as GiftSubscriptionEvents.OnBuyClicked).activity,state)
                    }
                }
            }
        }
    }
}
