/*
 * Watches the use case's payment-failure flow and passes each value to a PaymentFailureCollector.
 */
package level.game.feature_iap.presentation

class PaymentFailureFlow(
    private val viewModel: IapViewModel
) {

    suspend fun collect() {
        viewModel.iapUseCase
            .hasPaymentFailed()
            .collect(
                PaymentFailureCollector(
                    viewModel = viewModel
                )
            )
    }
}
