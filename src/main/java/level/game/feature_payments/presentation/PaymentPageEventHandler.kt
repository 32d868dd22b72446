/*
 * Accepts any PaymentPageEvents value and ignores it, with no state change or side effect.
 */
package level.game.feature_payments.presentation

object PaymentPageEventHandler : Function1<PaymentPageEvents, Unit> {
    override fun invoke(event: PaymentPageEvents) {}
}
