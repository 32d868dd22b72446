/*
 * Zero-argument callback that performs no work when invoked and just returns Unit.
 */
package level.game.feature_payments.presentation

object PaymentPageNoOp4 : Function0<Unit> {
    override fun invoke() {}
}
