/*
 * Watches the payment processor's failure flow. On each true emission it marks the page
 * PAYMENT_FAILED and then resets the processor's flows for the selected product. False emissions
 * change nothing.
 */
package level.game.feature_payments.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import level.game.level_core.data.PaymentProcessor

internal class OnEventPaymentFailedLauncher(
    private val viewModel: PaymentsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.paymentProcessor.isPaymentFailed().collect {
            if(it) {
                viewModel._paymentPageState.update { state ->
                    state.copy(currentPaymentState = PaymentProcessor.ProductState.PAYMENT_FAILED)
                }
                // Runs after the state update, which leaves selectedProductId untouched, so the
                // reset targets the same product.
                viewModel.paymentProcessor.resetTheFlows(
                    viewModel._paymentPageState.value.selectedProductId,
                )
            }
        }
    }
}
