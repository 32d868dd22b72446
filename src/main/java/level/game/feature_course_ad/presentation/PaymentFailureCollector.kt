/*
 * Reacts to payment failure signals: a true value logs a failed payment event, marks the page
 * PAYMENT_FAILED and resets the payment flows for the known product; false is ignored.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor

class PaymentFailureCollector(
    private val viewModel: CourseViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.eventHelper.paymentEvent(
                type = "level.game.annual",
                priceWithSymbol = "",
                amount = "",
                currency = "",
                status = EventHelper.PaymentStatus.Failed,
                imFrom = "Course Ad Page"
            )
            viewModel._coursePageState.update { curState ->
                curState.copy(
                    purchaseState = PaymentProcessor.ProductState.PAYMENT_FAILED
                )
            }
            // Reads the state after the update above; if no product details have loaded, the flows
            // are not reset.
            viewModel._coursePageState.value.courseProductDetails?.productId?.let {
                viewModel.coursePaymentHandler.resetTheFlows(it)
            }
        }
    }
}
