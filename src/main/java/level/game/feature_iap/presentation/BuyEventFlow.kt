/*
 * Starts a purchase for a buy-click event and sends each product state the billing flow emits to a
 * ProductStateCollector, which updates the view model's screen state.
 */
package level.game.feature_iap.presentation

class BuyEventFlow(
    private val viewModel: IapViewModel,

    private val event: IapSectionEvents
) {
    suspend fun collect() {
        viewModel.iapUseCase
            .launchBillingFlow(
                productId = (event as IapSectionEvents.OnBuyClicked).productId,
                activity = event.activity,
                activityName = ""
            )
            .collect(
                ProductStateCollector(
                    viewModel = viewModel
                )
            )
    }
}
