package level.game.feature_payments.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.PaymentProcessor

import level.game.level_core.domain.User

/**
 * The event must be OnBuyClicked, or the cast throws ClassCastException.
 */
fun  CoroutineScope.buyClickedFlow(
    event: PaymentPageEvents,
    viewModel: PaymentsViewModel
) = with(event as PaymentPageEvents.OnBuyClicked) {
        val selectedProduct = if (!isFromUpsell)viewModel.paymentPageState.value.productCardDetails.firstOrNull {
            it.productId == viewModel.paymentPageState.value.selectedProductId
        }
        else if(viewModel.upsellPageState.value.recommendedPlan?.productId == viewModel.paymentPageState.value.selectedProductId) {
           viewModel.upsellPageState.value.recommendedPlan
        }
        else {
            viewModel.paymentPageState.value.productCardDetails.firstOrNull {
                it.productId == viewModel.paymentPageState.value.selectedProductId
            }
        }

        // A 7-day trial offer on any product takes precedence over the selected product's offer
        val subvOfferToken = viewModel.paymentPageState.value.productCardDetails.find {
            it.applicableOfferId.contains("trial-7")
        }?.applicableOfferId ?: selectedProduct?.applicableOfferId ?: ""
        viewModel.paymentProcessor.launchBillingFlow(
            activity,
            viewModel.paymentPageState.value.selectedProductId,
            "${(viewModel.currentUserData.value as User).uuid}",
            subvOfferToken
        )
        // The collectors and the refresher run concurrently in this scope.
        launch { OnEventPurchaseLauncher(viewModel, event)(this) }
        launch { OnEventPaymentFailedLauncher(viewModel)(this) }
        // A purchase the store reports pending (paid later, e.g. in cash) leads the page to its pending screen.
        launch {
            viewModel.paymentProcessor.getProductState(viewModel.paymentPageState.value.selectedProductId).collect { state ->
                if (state == PaymentProcessor.ProductState.PRODUCT_STATE_PENDING) {
                    viewModel._paymentPageState.update { it.copy(currentPaymentState = state) }
                }
            }
        }
}
