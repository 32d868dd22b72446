/*
 * Maps each product state from the billing flow onto the description screen state. A qualifying
 * state starts a fetch of new purchase details, and PurchaseCollector records the outcome. Any
 * other state changes the screen only when it is PAYMENT_FAILED.
 */
package level.game.feature_iap.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import level.game.level_core.data.PaymentProcessor

class ProductStateCollector(
    private val viewModel: IapViewModel

): FlowCollector<PaymentProcessor.ProductState> {

    override suspend fun emit(purchaseState: PaymentProcessor.ProductState) {
        // Fetch purchase details when a purchase completes from the unpurchased state, or after a failed payment
        if ((((purchaseState == PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED
                && viewModel._iapDescriptionScreenState.value.purchaseState == PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED)
                    || viewModel._iapDescriptionScreenState.value.purchaseState == PaymentProcessor.ProductState.PAYMENT_FAILED)))
        {
            // This collect suspends emit until the purchase-details flow completes, so later
            // product states wait; distinctUntilChanged stops an equal repeated purchase from
            // being processed twice.
            viewModel.iapUseCase
                .getNewPurchaseDetails()
                .distinctUntilChanged()
                .collect(
                    PurchaseCollector(
                        viewModel = viewModel,
                        purchaseState = purchaseState
                    )
                )
        }
        else {
            // Other states, such as PURCHASED while the screen already shows PURCHASED, leave the
            // state unchanged; a recorded PAYMENT_FAILED makes the next emission fetch details.
            if (purchaseState == PaymentProcessor.ProductState.PAYMENT_FAILED) {
                viewModel._iapDescriptionScreenState.update {
                    it.copy(
                        purchaseState = purchaseState
                    )
                }
            }
        }
    }
}
