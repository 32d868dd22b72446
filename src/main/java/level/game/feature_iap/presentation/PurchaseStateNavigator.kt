/*
 * Suspend action that reacts to the purchase state in the description screen state. A completed
 * purchase opens the success screen and a failed payment opens the failure screen. Any other state
 * does nothing. After either navigation it tells the view model to reset the purchase state.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.safeNavigate

internal class PurchaseStateNavigator(
    private val navHostController: NavHostController,
    private val iapViewModel: IapViewModel,
    private val iapState: State<IapDescriptionScreenState>,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val purchaseState = iapState.value.purchaseState
        when (purchaseState) {
            PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED -> {
                navHostController.safeNavigate(Screens.IapPurchaseSuccessfulScreen, PurchaseSuccessNavOptions)
                // Without this reset the state would stay PURCHASED, so a later run of this action
                // would open the success screen again.
                iapViewModel.onEvent(IapSectionEvents.ResetPurchaseState)
            }

            PaymentProcessor.ProductState.PAYMENT_FAILED -> {
                navHostController.safeNavigate(Screens.IapPurchaseFailedScreen, PurchaseFailedNavOptions)
                // The failure state is reset for the same reason, so the failure screen is not
                // opened twice.
                iapViewModel.onEvent(IapSectionEvents.ResetPurchaseState)
            }

            else -> {}
        }
    }
}
