package level.game.feature_payments

import kotlin.jvm.internal.FunctionReferenceImpl
import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel

/**
 * Bound reference to PaymentsViewModel.onEvent. The receiver must be a PaymentsViewModel, or
 * invoke throws ClassCastException.
 */
internal class ViewModelEventHandler(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PaymentsViewModel::class.java, "onEvent", "onEvent(Llevel/game/feature_payments/presentation/PaymentPageEvents;)V", 0),
    Function1<PaymentPageEvents, Unit> {

    override operator fun invoke(p0: PaymentPageEvents) {
        (receiver as PaymentsViewModel).onEvent(p0)
    }
}
