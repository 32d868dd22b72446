/*
 * Reports a failed purchase to analytics, then opens the payment failure screen. It reads the page
 * state when invoked and matches the selected product id against the product cards, so the
 * selection must already be set by then.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class OnPaymentFailure(
    private val eventHelper: EventHelper,
    private val imFrom:String,
    private val navController: NavHostController,
    private val state: State<PaymentPageState>
) : Function0<Unit> {
    override fun invoke() {
        // If no card matches, the price text falls back to empty, the currency to INR, and
        // planPrice.toString() gives the text "null".
        val selectedProduct = state.value.productCardDetails.find {
            it.productId == state.value.selectedProductId
        }
        // Plan label for the analytics event
        val plan = when (state.value.selectedProductId) {
            "level.game.monthly" -> "Monthly"
            "level.game.halfyear" -> "Six Months"
            "level.game.annual" -> "Yearly"
            else -> ""
        }
        eventHelper.paymentEvent(
            plan,
            selectedProduct?.priceWithSymbol ?: "",
            selectedProduct?.planPrice.toString(),
            selectedProduct?.currency ?: "INR",
            EventHelper.PaymentStatus.Failed,
            imFrom
        )
        // Popping up to this same screen inclusively, with single top, keeps at most one failure
        // screen on top of the stack.
        navController.safeNavigate(Screens.PaymentFailureScreen) {
            popUpTo(Screens.PaymentFailureScreen) {
                inclusive = true
            }
            launchSingleTop = true
        }
    }
}
