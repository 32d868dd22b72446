/*
 * Reacts to the payment-failure signal: on true it logs a failed payment event and sets the
 * description screen's purchase state to PAYMENT_FAILED, and on false it does nothing.
 */
package level.game.feature_iap.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor

class PaymentFailureCollector(
    private val viewModel: IapViewModel

): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.eventHelper.paymentEvent(
                type = "Course",
                priceWithSymbol = "",
                amount = "",
                currency = "",
                status = EventHelper.PaymentStatus.IAP_FAILED,
                imFrom = "Course Details",
            )
            // Once marked PAYMENT_FAILED, the next product state that ProductStateCollector
            // receives triggers a new purchase-details fetch.
            viewModel._iapDescriptionScreenState.update {
                it.copy(
                    purchaseState = PaymentProcessor.ProductState.PAYMENT_FAILED
                )
            }
        }
    }
}
