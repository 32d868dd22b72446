/*
 * Forwards payment page events to a view model held as an untyped receiver. That receiver must be
 * a PaymentsViewModel, or the cast throws.
 */
package level.game.feature_payments

import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel

internal class ViewModelEventHandler(private val receiver: Any?) : Function1<PaymentPageEvents, Unit> {

    override operator fun invoke(p0: PaymentPageEvents) {
        (receiver as PaymentsViewModel).onEvent(p0)
    }
}
