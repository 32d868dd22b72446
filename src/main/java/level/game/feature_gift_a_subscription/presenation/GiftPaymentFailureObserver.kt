/*
 * Watches the payment processor's failure flow inside the view model's scope. Each true emission
 * marks the screen state as failed and resets the processor's flows for this product.
 */
package level.game.feature_gift_a_subscription.presenation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.PaymentProcessor

class GiftPaymentFailureObserver(private val viewModel: GiftSubscriptionViewModel, private val productId : String) {
    fun run(){
        viewModel.viewModelScope.launch {
            val isFailed = viewModel.paymentProcessor.isPaymentFailed()
            isFailed.collect{
                if (it){
                    // update swaps the state atomically, so other screen-state fields changed
                    // concurrently are kept.
                    viewModel._screenState.update {
                        it.copy(
                            currentPaymentState = PaymentProcessor.ProductState.PAYMENT_FAILED
                        )
                    }
                    viewModel.paymentProcessor.resetTheFlows(productId)
                }
            }
        }
    }
}
